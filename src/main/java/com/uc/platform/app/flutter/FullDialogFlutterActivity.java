package com.uc.platform.app.flutter;

/**
 * Host of FullDialogFlutterFragment: a Flutter activity whose page is shown over the one beneath
 * it, with no splash.
 */
public class FullDialogFlutterActivity extends FlutterActivity {
}
