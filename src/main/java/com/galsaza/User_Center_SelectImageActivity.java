/*
 * Lets the user take a photo or pick one from the gallery, optionally crops it to a 200x200
 * square, and returns the file path with result code 100. onCreate reads the launch options (crop
 * flag, output folder, bill context) and prepares the output path photoPath. pickImage starts the
 * camera (request 2) or the gallery (request 3). onActivityResult compresses the image into
 * photoPath and hands it to handleImageUri, which either starts the crop (request 4) or lets
 * returnImagePath end the screen.
 */
package com.galsaza;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.net.ImageUtils;
import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;

import java.io.File;

public class User_Center_SelectImageActivity extends BaseActivity implements View.OnClickListener{
	Context activity;
	private Button camButton;
	private Button photoButton;
	private Button cancelButton;
	private PrefsHelper preferences;
	// 相机获取图片
	Uri imageUri;
	// 相机获取的图片存储位置
	String cameraImagePath;
	boolean cutPhoto=false;
	String photoPath="";
	// 公司名称
	private String companyName;
	// 城市名
	private String cityName;
	// city ID
		private String cid;
		// citycode
		private String cityCode;
		// 岗位名称
		private String positionName;
		// 岗位ID
		private String pid;

	private String imagePath;// 图片路径
	

	// from bill
	private boolean fromBill;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_select_image);
		activity = this;
		preferences = new PrefsHelper(activity);
		// cameraImagePath is restored here because the activity may be recreated while the camera
		// app is open; onSaveInstanceState stores it, and request 2 in onActivityResult needs it.
		if (savedInstanceState != null) {
			cameraImagePath = savedInstanceState.getString("cameraImagePath");
		}
		camButton = (Button) this.findViewById(R.id.btn_cam);
		photoButton = (Button) this.findViewById(R.id.btn_photo);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);

		Intent intent = getIntent();
		cutPhoto=  intent.getBooleanExtra("cutPhoto", false);
		// With a photoPath extra of /a/b, the target becomes /a/b/<current millis>.jpg; without
		// that extra, the cache directory from DeviceInfo is used.
		if(intent.getStringExtra("photoPath")!=null){
			photoPath=intent.getStringExtra("photoPath")+File.separator+System.currentTimeMillis()+".jpg";
		}
		else {
			photoPath=DeviceInfo.getCacheDirPath()+File.separator+System.currentTimeMillis()+".jpg";
		}
		// A fresh name normally does not exist yet, so its parent folders are created. If it does
		// exist, the old file is deleted instead and the parent folders are not created.
		File tempFile=new File(photoPath);
		if(!tempFile.exists())
			tempFile.getParentFile().mkdirs();
		else if(tempFile.exists())
			tempFile.delete();
				// The bill fields are read here only so that returnImagePath can hand them back
				// unchanged to the caller.
				fromBill = intent.getBooleanExtra("from_bill", false);
				if (fromBill) {
					companyName = intent.getStringExtra("company_name");
					cityName = intent.getStringExtra("city");
					cid = intent.getStringExtra("cid");
					cityCode = intent.getStringExtra("citycode");
					positionName = intent.getStringExtra("position_name");
					pid = intent.getStringExtra("pid");
					imagePath = intent.getStringExtra("imagePath");
				}

		
		camButton.setOnClickListener(new ChooseSourceFirstListener(this));
		photoButton.setOnClickListener(new ChooseSourceSecondListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraImagePath", cameraImagePath);
	}

	@Override
	public void onClick(View v) {
	}
	/**
	 * 从相册或相机中获取图片
	 * @param source 0:相机;1:相册
	 */
	protected final void pickImage(final int source) {
		// exist SDCard?
		boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ;
		// Without mounted external storage, the toast is the only effect and nothing is launched.
		if(!hasSDCard){
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		if (hasSDCard) {			
			switch (source) {
			case 0:// from camera
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				this.cameraImagePath=Environment.getExternalStorageDirectory().getPath()+"/dalvario/temp/"+System.currentTimeMillis()+".jpg";
				File tempFile=new File(this.cameraImagePath);
				if(!tempFile.exists())
					tempFile.getParentFile().mkdirs();
				else if(tempFile.exists()) {
					tempFile.delete();
				}
				Log.i("CarcmeimagePaths", this.cameraImagePath);
				// 指定调用相机拍照后照片的储存路径 
				imageUri = Uri.fromFile(tempFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); 
				startActivityForResult(intent, 2);
				break;
			case 1:// from photo album
				Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				albumIntent.setType("image/*");
				startActivityForResult(Intent.createChooser(albumIntent, null), 3);
				break;
			}
			// In crop mode, photoPath is replaced by a new name under external /dalvario/temp.
			// This runs before the picker's result arrives, so compression writes there.
			if(cutPhoto){

				photoPath = Environment.getExternalStorageDirectory().getPath()+"/dalvario/temp";
				File file = new File(photoPath);
				file.mkdirs();
				photoPath=photoPath+ File.separator+System.currentTimeMillis()+".jpg";
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks are ignored and the screen stays open.
		if(resultCode==RESULT_OK){
			try{
				Uri tempUri=null;
				switch (requestCode) {
				case 2:// from camera
					File file = new File(this.cameraImagePath);
					ContentValues values = new ContentValues();
					// The photo is registered in the media store by its file path before it is
					// compressed into photoPath.
					values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					ContentResolver cr = getContentResolver();
					cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					tempUri=Uri.fromFile(ImageUtils.compressImageFile(file.getPath(), this.photoPath));
					this.imageUri = tempUri;
					handleImageUri(this.imageUri);
					break;				
				case 3:// from photo album
					String[] proj = {MediaStore.Images.Media.DATA};
					// The gallery's content URI is resolved to a file path through the DATA
					// column, and a null cursor is treated as an unsupported format.
					Cursor cursor = managedQuery(data.getData(), proj, null, null, null);
					if(cursor==null){   
						tempUri=null;
						Toast.makeText(this,"图片仅支持png或jpg格式" , Toast.LENGTH_SHORT).show();
					}
					else{
						int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					    cursor.moveToFirst();
					    String path = cursor.getString(pathIndex);
					    // Only .png, .jpg and .jpeg pass, in any letter case: IMG.JPG is
					    // compressed, while photo.gif or a null path shows the format toast and
					    // returns nothing.
					    if(path!=null && (path.toUpperCase().endsWith(".PNG")||path.toUpperCase().endsWith(".JPG")||path.toUpperCase().endsWith(".JPEG"))){
					    	tempUri=Uri.fromFile(ImageUtils.compressImageFile(path, this.photoPath));
					    }
					    else {
					    	tempUri=null;
					    	Toast.makeText(this,"上传的图片仅支持PNG或JPG格式" , Toast.LENGTH_SHORT).show();
						}
					}
					if(tempUri!=null){
						handleImageUri(tempUri);
					}
					break;
				case 4:// crop & data:intent
					// Because the crop request set return-data, the cropped bitmap arrives in the
					// "data" extra and is saved under a name made from the current milliseconds.
					Bundle extras = data.getExtras();
					if (extras != null) {
						String uinqID = String.valueOf(System.currentTimeMillis());
						String path = ImageUtils.saveBitmap((Bitmap)extras.getParcelable("data"), uinqID ,false);
						// 返回图片路径
						returnImagePath(path);
					}
					break;

				}
				// super is reached only when nothing above threw.
				super.onActivityResult(requestCode, resultCode, data);
			}
			catch(Exception ex){
				// Any exception is logged and a toast is shown. The screen stays open with no result set.
				Log.i("Robin",String.valueOf(ex.getMessage()));
				Toast.makeText(this, "图片处理失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 对临时文件进行剪辑处理
	 * @param source 临时图片路径
	 */
	private void handleImageUri(Uri source) {
		// In crop mode the result comes back later as request 4; otherwise the file path of the
		// compressed image is returned at once.
		if(cutPhoto){	
			Intent intent =new Intent();
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(source, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 4);
		}
		else{
			returnImagePath(source.getPath());
		}
	}

	/**
	 * Result code 100 is the value User_Center_ChangeImage_Activity checks. In bill mode the path
	 * is also saved to preferences and the bill fields are echoed back.
	 */
	private void returnImagePath(String imagePath)
	{
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        intent.putExtras(bundle);
        if (fromBill) {
			preferences.setString("imagePath", imagePath);
			intent.putExtra("company_name", companyName);
			intent.putExtra("city", cityName);
			intent.putExtra("citycode", cityCode);
			intent.putExtra("cid", cid);
			intent.putExtra("position_name", positionName);
			intent.putExtra("pid", pid);
		}
        setResult(100, intent);
        finish();
	}
}
