// Stand-in for the outside httpmime library under its obfuscated name: hands on to httpmime's StringBody.
package org.apache.http.entity.mime.a;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

public class e extends StringBody {

	public e(String text, Charset charset) throws UnsupportedEncodingException {
		super(text, charset);
	}
}
