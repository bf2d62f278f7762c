// Stand-in for the outside Gson library under its obfuscated name: hands on to Gson.
package com.google.gson;

public class al {
	public final Gson gson = new Gson();
}
