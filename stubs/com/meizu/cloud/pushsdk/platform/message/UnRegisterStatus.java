// Stand-in for the Meizu push SDK status of that name.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {}
