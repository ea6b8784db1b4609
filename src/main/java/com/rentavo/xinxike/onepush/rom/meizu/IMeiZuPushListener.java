/*
 * Declares Meizu alias and tag subscribe and unsubscribe operations, each taking one string.
 */
package com.rentavo.xinxike.onepush.rom.meizu;

public interface IMeiZuPushListener {

	void setAlias(String alias);

	void addTags(String tags);

	void deleteTags(String tags);

	void deleteAlias(String alias);

}
