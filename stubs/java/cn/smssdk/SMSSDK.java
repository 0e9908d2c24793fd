// Stand-in for the SMS verification SDK (cn.smssdk.SMSSDK): no handlers are ever registered.
package cn.smssdk;

public class SMSSDK {

	public static void unregisterAllEventHandler() {
	}
}
