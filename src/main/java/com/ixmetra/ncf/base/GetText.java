/*
 * Builds an Intent for GetTextActivity, a screen with one text field, and starts it for a result.
 * Builder returns a fresh GetTextBuild. Each setter stores one option as an extra on the builder's
 * single Intent and returns the builder for chaining. A startActivity overload then points that
 * Intent at GetTextActivity and launches it from an Activity or a support Fragment. The edited
 * text comes back in the result Intent under EDITTEXT_CONTENT, and the request code defaults to
 * REUQEST_CODE_GET_TEXT. Setters may be called in any order, but they only affect starts made
 * after them.
 */
package com.ixmetra.ncf.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class GetText {
    /**
     * Request code used by the one-argument startActivity overloads; compare it with requestCode
     * in onActivityResult to pick out this screen's result.
     */
    public final static int REUQEST_CODE_GET_TEXT = 9339;
    /**
     * Key of the String extra that holds the entered text in the result Intent; setEditTextContent
     * uses the same key for the starting text.
     */
    public static final String EDITTEXT_CONTENT = GetTextActivity.EDITTEXT_CONTENT;

    public static GetTextBuild Builder() {
        return new GetTextBuild();
    }

    /**
     * Holds one Intent for its whole life, so options set before one start stay set for any later
     * start from the same builder.
     */
    public static class GetTextBuild {
        private Bundle mOptions;
        private Intent mIntent;

        public GetTextBuild() {
            mOptions = new Bundle();
            mIntent = new Intent();
        }

        /**
         * 启动activity
         *
         * @param activity
         */
        public void startActivity(Activity activity) {
            startActivity(activity, REUQEST_CODE_GET_TEXT);
        }

        /**
         * 启动activity
         *
         * @param activity
         * @param requestCode
         */
        public void startActivity(Activity activity, int requestCode) {
            // The result arrives in this activity's onActivityResult, with RESULT_OK and the text
            // only when the user presses the save button.
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

        /**
         * 启动activity
         *
         * @param fragment
         */
        public void startActivity(Fragment fragment) {
            startActivity(fragment, REUQEST_CODE_GET_TEXT);
        }

        /**
         * 启动activity
         *
         * @param fragment
         * @param requestCode
         */
        public void startActivity(Fragment fragment, int requestCode) {
            // Starting through the fragment routes the result to the fragment's own
            // onActivityResult; the fragment must be attached, because the Intent's target is
            // built from its context.
            fragment.startActivityForResult(getIntent(fragment.getContext()), requestCode);
        }

        /**
         * Sets the target class just before launch, so none of the setters need a Context and the
         * same builder can start from an Activity or a Fragment.
         */
        private Intent getIntent(Context context) {
            mIntent.setClass(context, GetTextActivity.class);
            mIntent.putExtras(mOptions);
            return mIntent;
        }

        /**
         * 顶部中央标题
         *
         * @param title
         * @return
         */
        public GetTextBuild setTitle(String title) {
            // The title also becomes the field's hint when setEditTextHint was never called.
            mIntent.putExtra(GetTextActivity.TITLE, title);
            return this;
        }

        /**
         * 顶部右侧text
         *
         * @param topRightText
         * @return
         */
        public GetTextBuild setTopRightText(String topRightText) {
            // When this is unset or empty, the screen shows its built-in default label on the save
            // button.
            mIntent.putExtra(GetTextActivity.TOP_RIGHT_TEXT, topRightText);
            return this;
        }

        /**
         * 编辑框输入类型
         * 不大于0时不设置
         * 待选
         *         -InputType.TYPE_CLASS_PHONE     电话
         *         这两个:
         *         -InputType.TYPE_NUMBER_FLAG_DECIMAL  带小数点数字,让整型可以输入小数点,也就是.
         *         -InputType.TYPE_CLASS_NUMBER  整形
         *         与日期有关的:
         *         -InputType.TYPE_DATETIME_VARIATION_DATE  仅仅日期
         *         -InputType.TYPE_DATETIME_VARIATION_NORMAL 非日期
         *         -InputType.TYPE_DATETIME_VARIATION_TIME 时间
         *                        最普通的：
         *         -InputType.TYPE_CLASS_TEXT   文本输入，要更灵活的，带TYPE_CLASS_TEXT 开头的文本输入类型
         *                        密码相关的:
         *         -InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
         *                        明文, 可见密码, 不要密码
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
         *           InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD  纯数字密码
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME  姓名
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
         *            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE   文本自动完成
         *             InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS  邮箱
         *                        输入电子邮件地址
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE \
         *                        输入一个简短信息
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER\
         *                        用于在列表中类似搜索和过滤值
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE\
         *                        用于输入邮件信息的内容
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS\
         *                        用于输入邮政地址内容的地址
         *           InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SUBJECT\
         *                        用于输入邮件主题
         *          InputType.TYPE_CLASS_PHONE:               电话号码键盘
         */
        public GetTextBuild setEditInputType(int inputType) {
            // When this is never called the screen reads 0, so the layout's input type is kept;
            // the same happens for any negative value.
            mIntent.putExtra(GetTextActivity.INPUT_TYPE, inputType);
            return this;
        }

        /**
         * 编辑框提示信息
         *
         * @param hint
         * @return
         */
        public GetTextBuild setEditTextHint(String hint) {
            mIntent.putExtra(GetTextActivity.EDITTEXT_HINT, hint);
            return this;
        }

        /**
         * 编辑框默认文本
         *
         * @param content
         * @return
         */
        public GetTextBuild setEditTextContent(String content) {
            // Text within the setEditTextMaxWords limit is shown as-is; longer text is cut to the
            // limit by the field's length filter when it is loaded, and the cursor is placed at
            // its end.
            mIntent.putExtra(GetTextActivity.EDITTEXT_CONTENT, content);
            return this;
        }

        /**
         * 编辑框行数
         *
         * @param lines
         * @return
         */
        public GetTextBuild setEditTextLines(int lines) {
            // Defaults to 1 when not set; exactly 1 also switches the field to single-line mode,
            // so it cannot hold line breaks.
            mIntent.putExtra(GetTextActivity.EDITTEXT_LINES, lines);
            return this;
        }

        /**
         * 编辑框最大字数
         *
         * @param maxWords
         * @return
         */
        public GetTextBuild setEditTextMaxWords(int maxWords) {
            // The limit counts characters (String length), not words; a value of 0 or less, which
            // is the default, means no limit and hides the remaining-count label.
            mIntent.putExtra(GetTextActivity.EDITTEXT_MAX_WORDS, maxWords);
            return this;
        }

        /**
         * 编辑框尾字符串
         *
         * @param endStr
         * @return
         */
        public GetTextBuild setEditTextEndStr(String endStr) {
            // Shown in a separate label next to the field, only when non-empty; it is never part
            // of the returned text.
            mIntent.putExtra(GetTextActivity.EDITTEXT_END_STR, endStr);
            return this;
        }

        /**
         * 标题下方的提示
         * @param topPrompt
         * @return
         */
        public GetTextBuild setTopPrompt(String topPrompt) {
            // Shown in its own label only when non-empty; otherwise that label keeps its layout
            // visibility.
            mIntent.putExtra(GetTextActivity.TOP_PROMPT, topPrompt);
            return this;
        }

        /**
         * 编辑框删除按钮是否显示
         *
         * @param b
         * @return
         */
        public GetTextBuild setEditTextDeleteVisible(boolean b) {
            // Defaults to false; when the icon is shown, tapping it clears the field.
            mIntent.putExtra(GetTextActivity.EDITTEXT_DEL_ICON_VISIBLE, b);
            return this;
        }

        /**
         * 返回结果是否允许为空
         *
         * @param resultAllowEmpty
         * @return
         */
        public GetTextBuild setResultAllowEmpty(boolean resultAllowEmpty) {
            // Defaults to false, in which case saving text that is empty after trimming shows a
            // toast and keeps the screen open.
            mIntent.putExtra(GetTextActivity.RESULT_ALLOW_EMPTY, resultAllowEmpty);
            return this;
        }
    }
}
