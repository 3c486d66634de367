/*
 * Keeps the comment box within 140 characters and ties the share check box to whether there is
 * text. It reads the whole text from the activity's edit field on each change, not only the
 * changed range.
 */
package com.pellevel.movie.buyTicket;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pellevel.AppUtils;

final class CommentTextWatcher implements TextWatcher {

    private MovieCommentActivity activity;

    CommentTextWatcher(MovieCommentActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        final String content = activity.commentEdit.getText().toString();

        // At 140 characters or more, the alert appears on every change and the check box keeps its
        // earlier state. For 1 to 139 characters the box becomes clickable. Empty text unchecks
        // the box and disables it.
        if (content.length() >= 140) {
            AppUtils.showAlert(activity, "提示", "评论只能设置140个字以内。");
        } else if (!TextUtils.isEmpty(content) && content.length() <= 140) {
            activity.shareCheckBox.setClickable(true);
        } else {
            activity.shareCheckBox.setChecked(false);
            activity.shareCheckBox.setClickable(false);
        }
    }
}
