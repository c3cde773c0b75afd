/*
 * Edits the tribe intro text and returns it to the caller. The caller's "group_intro" extra
 * pre-fills the field when it is non-empty. A TextWatcher shows how many of 30 characters remain
 * and trims input past that limit. Confirming with non-empty text finishes with RESULT_OK and the
 * text in the "intro" extra.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

public class CreateTribalGroupNameActivity extends BaseActivity {

    private EditText etNoteContent;
    private TextView btn_text;
    private TextView tvWordNumber;
    /**
     * Maximum intro length in characters. It is used both for the remaining-count label and for
     * the trimming check.
     */
    private int num = 30;

    String group_intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_tribal_group_name_activity);
        group_intro = getIntent().getStringExtra("group_intro");
        prepareView();
    }
    private void prepareView() {
        initWhiteBackToolbar("部落简介");

        etNoteContent = (EditText) findViewById(R.id.editText);
        tvWordNumber = (TextView) findViewById(R.id.tvWordNumber);

        btn_text = (TextView) findViewById(R.id.btn_text);

        // CreateMyTribalGroupActivity always passes "", so when opened from there the field starts
        // empty.
        if (!group_intro.equals("")){
            etNoteContent.setText(group_intro);
        }
        btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etNoteContent.getText())) {
                    toastShow("请输入部落简介");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("intro", etNoteContent.getText().toString());
                    CreateTribalGroupNameActivity.this.setResult(RESULT_OK, intent);
                    CreateTribalGroupNameActivity.this.finish();
                }
            }
        });


        // The onTextChanged callback stores the new text in wordNum. afterTextChanged then uses it
        // to decide whether to trim.
        etNoteContent.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            private CharSequence wordNum;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 12 characters typed gives "30 - 12 = 18" remaining. At 31
                // characters the count briefly reads -1, and the label updates again on the
                // re-entrant call triggered by setText below.
                int number = num - s.length();
                tvWordNumber.setText("还可以输入" + number + "个字");
                selectionStart = etNoteContent.getSelectionStart();
                selectionEnd = etNoteContent.getSelectionEnd();
                // When the text exceeds 30 characters, the character just before the cursor is
                // deleted. setText then runs this watcher again on the shortened text.
                if (wordNum.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    etNoteContent.setText(s);
                    etNoteContent.setSelection(tempSelection);
                }

            }
        });
    }
}
