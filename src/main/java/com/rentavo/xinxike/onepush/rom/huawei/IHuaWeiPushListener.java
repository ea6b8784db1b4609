/*
 * Declares token-based tag add and delete operations, plus token deletion.
 */
package com.rentavo.xinxike.onepush.rom.huawei;

public interface IHuaWeiPushListener {
	void addTags(String token);

	void deleteTags(String token);

	void deleteToken();
}
