// Stand-in for the cocos2d-x engine's activity, which is not part of this project: a plain
// Activity whose content is an empty FrameLayout where the game's GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike cocos2d-x, whose onCreate loads the game's native library and builds its GL view,
        // this one loads nothing.
        setContentView(new FrameLayout(this));
    }
}
