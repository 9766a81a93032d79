/*
 * Connects ChatSettingActivity's annotated view fields to the views of its layout and releases
 * them again. Construction looks up each id under a source view and stores the cast result in the
 * matching field. unbind nulls the same fields and can run once per instance. The one-argument
 * constructor uses the activity window's decor view as the source, so the layout must already be
 * set, as onCreate does before it binds.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;
import com.lorleno.view.XCRoundImageViewByXfermode;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind clears it, and null afterwards marks the binding as
   * spent.
   */
  private ChatSettingActivity target;

  @UiThread
  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    // The decor view holds the content that setContentView installed, so the lookups find the
    // activity_chat_setting views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is absent or the view has
    // another type, so a layout edit that removes or retypes one of these views fails at bind time
    // rather than on later use.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", XCRoundImageViewByXfermode.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.personalInfo = Utils.findRequiredViewAsType(source, R.id.personal_info, "field 'personalInfo'", RelativeLayout.class);
    target.addGameName = Utils.findRequiredViewAsType(source, R.id.add_game_name, "field 'addGameName'", LinearLayout.class);
    target.createRoom = Utils.findRequiredViewAsType(source, R.id.create_room, "field 'createRoom'", LinearLayout.class);
    target.chatHistory = Utils.findRequiredViewAsType(source, R.id.chat_history, "field 'chatHistory'", LinearLayout.class);
    target.addBlackList = Utils.findRequiredViewAsType(source, R.id.add_blackList, "field 'addBlackList'", LinearLayout.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.clearChatHistory = Utils.findRequiredViewAsType(source, R.id.clear_chat_history, "field 'clearChatHistory'", LinearLayout.class);
    target.isAddBlackList = Utils.findRequiredViewAsType(source, R.id.isAddBlackList, "field 'isAddBlackList'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSettingActivity target = this.target;
    // A second unbind finds the target already null and throws, so a double release shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; they stay null until a new
    // binding is made.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.headerImage = null;
    target.nickname = null;
    target.summary = null;
    target.personalInfo = null;
    target.addGameName = null;
    target.createRoom = null;
    target.chatHistory = null;
    target.addBlackList = null;
    target.report = null;
    target.textView2 = null;
    target.clearChatHistory = null;
    target.isAddBlackList = null;
  }
}
