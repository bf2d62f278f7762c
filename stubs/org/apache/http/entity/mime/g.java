// Stand-in for the outside httpmime library under its obfuscated name: hands on to httpmime's MultipartEntity.
package org.apache.http.entity.mime;

import org.apache.http.entity.mime.content.ContentBody;

public class g extends MultipartEntity {

	// addPart
	public void a(String name, ContentBody body) {
		addPart(name, body);
	}
}
