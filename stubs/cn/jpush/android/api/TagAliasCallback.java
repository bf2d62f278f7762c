// Stand-in for the JPush push SDK: the callback told how setting an alias and tags ended
// (code 0 on success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
