// Stand-in for Baidu Frontia (a share and sign-in service, not served): the application base class.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
