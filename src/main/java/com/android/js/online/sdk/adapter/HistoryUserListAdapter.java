/*
 * Shows the saved-account dropdown on the login screen. Each row shows a decrypted account name
 * and a delete icon. Tapping the icon opens a confirmation dialog that the user cannot cancel with
 * the back key. Confirming removes the stored encrypted name from the history table, the user
 * table and the in-memory list, then redraws the rows. It also clears the login fields if they
 * show that account, and closes the popup once no entries remain.
 */
package com.android.js.online.sdk.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;

import java.util.List;
import java.util.Map;

/**
 * T is bound to Map<String, String>. Each entry is expected to hold the encrypted account name
 * under the key "uname".
 */
public class HistoryUserListAdapter<T extends Map<String, String>> extends MBaseAdater {

    private List<T> historyUserList;
    private EditText accountView;
    private PopupWindow popupWindow;
    private EditText pswView;

    /**
     * mList is stored as historyUserList and is also passed to the base class, so removals made
     * here change that same list object. accountView, pswView and popupWindow are the login
     * screen's views that a confirmed delete may clear or close.
     */
    public HistoryUserListAdapter(Context mContext, List mList, EditText accountView, EditText pswView, PopupWindow popupWindow) {
        super(mContext, mList);
        this.historyUserList = mList;
        this.accountView = accountView;
        this.popupWindow = popupWindow;
        this.pswView = pswView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get receives convertView and the row layout id, which is resolved by name at
        // runtime, and the row view is later taken from it with getmConvertView.
        ViewHolder viewHolder = ViewHolder.get(
                mContext,
                convertView,
                parent,
                IdentifierGetter.getLayoutIndentifier(mContext, "xlw_history_user_item"),
                position);
        TextView uNameView = (TextView) viewHolder.getView(IdentifierGetter.getIDIndentifier(mContext, "xlw_tv_accountname"));
        ImageView delBtn = (ImageView) viewHolder.getView(IdentifierGetter.getIDIndentifier(mContext, "xlw_iv_delect"));
        // item and account are final so the nested click listeners can capture them for this row.
        final Map<String, String> item = historyUserList.get(position);
        // The decrypted name is used only for display. The database calls below receive the stored
        // ciphertext from item.get("uname") instead.
        final String account = Encrypter.decryptDES(item.get("uname"), Constants.DES_KEY);
        uNameView.setText(account);
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, so each one captures the item and account of
                // the row that was tapped.
                final Dialog hintDialog = new Dialog(mContext,
                        IdentifierGetter.getStyleIdentifier(mContext, "XLMDialogWindow"));
                hintDialog.setCancelable(false);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(mContext, "xlw_history_user_delete_dialog"), null);
                TextView tvAccount = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(mContext, "tv_history_account"));
                tvAccount.setText(account);
                Button btnCancel = (Button) dialogView.findViewById(IdentifierGetter.getIDIndentifier(mContext, "xlw_btn_cancel"));
                Button btnDelete = (Button) dialogView.findViewById(IdentifierGetter.getIDIndentifier(mContext, "xlw_btn_delete"));
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                    }
                });
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除历史账号表中的用户名
                        HistoryUsersDao.removeItemFromHistoryUserTable(mContext, item.get("uname"));
                        //删除账号表中的用户名
                        UserDao.removeItemFromUserTable(mContext, item.get("uname"));
                        //删除列表中的用户名
                        historyUserList.remove(item);
                        // Without this call the list would still show the removed row until it is
                        // next redrawn.
                        HistoryUserListAdapter.this.notifyDataSetChanged();
                        // Both names are compared after the field text is trimmed. For example, a
                        // field showing " user01 " matches the removed "user01", so the account
                        // and password fields are both emptied.
                        String currentShowUName = accountView.getText().toString().trim();
                        String removeUName = Encrypter.decryptDES(item.get("uname"), Constants.DES_KEY);
                        // If decryption gives null, the login fields are left as they are.
                        if (removeUName != null && removeUName.equals(currentShowUName)) {
                            accountView.setText("");
                            pswView.setText("");
                        }

                        // When the last entry is removed, the popup closes rather than staying
                        // open with an empty list.
                        if (historyUserList.size() == 0) {
                            popupWindow.dismiss();
                        }
                        hintDialog.dismiss();
                    }
                });
                hintDialog.setContentView(dialogView);
                hintDialog.setCancelable(false);
                hintDialog.show();
            }
        });
        return viewHolder.getmConvertView();
    }

}
