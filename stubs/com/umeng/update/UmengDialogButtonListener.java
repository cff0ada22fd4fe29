// Stand-in for Umeng's update service (not served): the button pressed in the update dialog.
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
