// Stand-in for the outside httpmime library under its obfuscated name: hands on to httpmime's FileBody.
package org.apache.http.entity.mime.a;

import java.io.File;

import org.apache.http.entity.mime.content.FileBody;

public class d extends FileBody {

	public d(File file, String mimeType, char unused) {
		super(file, mimeType);
	}
}
