/*
 * Binds the views of RoomChatSettingActivity to its fields and releases them again. The
 * two-argument constructor looks up every view by id under a root view and assigns it to the
 * matching field on the activity. The one-argument form uses the window's decor view as that root.
 * unbind() reverses the binding by setting every field back to null, and it can run only once for
 * each binding object.
 */
package com.lorleno.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.R;

public class RoomChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind() runs, and null afterwards
   * marks the binding as cleared.
   */
  private RoomChatSettingActivity target;

  @UiThread
  public RoomChatSettingActivity_ViewBinding(RoomChatSettingActivity target) {
    // Uses the decor view so lookups search the whole window, which means setContentView must
    // already have run when this is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomChatSettingActivity_ViewBinding(RoomChatSettingActivity target, View source) {
    // The target is stored before the lookups so that unbind() can later reach the same activity.
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class; ButterKnife
    // throws if the id is absent or the view has another type, and the quoted field text appears
    // in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.clickRight = Utils.findRequiredViewAsType(source, R.id.click_right, "field 'clickRight'", LinearLayout.class);
    target.showName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'showName'", TextView.class);
    target.addGameName = Utils.findRequiredViewAsType(source, R.id.add_game_name, "field 'addGameName'", LinearLayout.class);
    target.choseName = Utils.findRequiredViewAsType(source, R.id.chose_name, "field 'choseName'", LinearLayout.class);
    target.showGame = Utils.findRequiredViewAsType(source, R.id.show_game, "field 'showGame'", TextView.class);
    target.choseGame = Utils.findRequiredViewAsType(source, R.id.chose_game, "field 'choseGame'", LinearLayout.class);
    target.showGamequ = Utils.findRequiredViewAsType(source, R.id.show_gamequ, "field 'showGamequ'", TextView.class);
    target.choseGamequ = Utils.findRequiredViewAsType(source, R.id.chose_gamequ, "field 'choseGamequ'", LinearLayout.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.memberNum = Utils.findRequiredViewAsType(source, R.id.member_num, "field 'memberNum'", TextView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
    target.addMember = Utils.findRequiredViewAsType(source, R.id.add_member, "field 'addMember'", LinearLayout.class);
    target.delMember = Utils.findRequiredViewAsType(source, R.id.del_member, "field 'delMember'", LinearLayout.class);
    target.manageMember = Utils.findRequiredViewAsType(source, R.id.manage_member, "field 'manageMember'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.chatHistory = Utils.findRequiredViewAsType(source, R.id.chat_history, "field 'chatHistory'", LinearLayout.class);
    target.quitRoom = Utils.findRequiredViewAsType(source, R.id.quit_room, "field 'quitRoom'", ImageView.class);
    target.activityCreateRoom = Utils.findRequiredViewAsType(source, R.id.activity_create_room, "field 'activityCreateRoom'", RelativeLayout.class);
    target.goMembers = Utils.findRequiredViewAsType(source, R.id.go_members, "field 'goMembers'", LinearLayout.class);
    target.switchDisturb = Utils.findRequiredViewAsType(source, R.id.switch_disturb, "field 'switchDisturb'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomChatSettingActivity target = this.target;
    // A second call to unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // while the fields are being released.
    this.target = null;

    // Setting every field to null stops the activity from keeping references to views it no longer
    // shows.
    target.leftImage = null;
    target.back = null;
    target.title = null;
    target.rightImage = null;
    target.clickRight = null;
    target.showName = null;
    target.addGameName = null;
    target.choseName = null;
    target.showGame = null;
    target.choseGame = null;
    target.showGamequ = null;
    target.choseGamequ = null;
    target.memberCount = null;
    target.memberNum = null;
    target.memberList = null;
    target.addMember = null;
    target.delMember = null;
    target.manageMember = null;
    target.textView2 = null;
    target.chatHistory = null;
    target.quitRoom = null;
    target.activityCreateRoom = null;
    target.goMembers = null;
    target.switchDisturb = null;
  }
}
