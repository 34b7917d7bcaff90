// A stand-in for the JPush push SDK, which can't be had here.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the outcome of {@link JPushInterface#setAlias} and {@link JPushInterface#setTags}, on
 * the main looper. A responseCode of {@link JPushInterface#RESULT_OK} means the value was taken.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
