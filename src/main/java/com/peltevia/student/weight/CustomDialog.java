/*
 * Builds the app's prompt dialog entirely in code. Builder stores the title, message, image,
 * button texts and their listeners. Create lays these out top to bottom in a white rounded panel,
 * places the buttons side by side at equal widths and sizes the window to 80% of the screen width.
 * Setters must come before Create, because Create reads the fields only once, and the dialog it
 * returns still has to be shown. A button click passes the dialog and the button constant to that
 * button's listener, and the dialog does not dismiss itself.
 */
package com.peltevia.student.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.utils.SizeUtils;

/**
 * The app's prompt dialog: a title image, a title, an optional message and one or two buttons.
 * It is built with {@link Builder}; its views are made in code.
 */
public class CustomDialog extends Dialog {

    /**
     * A plain dialog; all of its content is added by Builder.Create.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        /**
         * Drawable resource id for the top image; stays 0 when it is not set.
         */
        private int titleImage;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        /**
         * A button whose text is left null is not created.
         */
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitleImage(int titleImage) {
            this.titleImage = titleImage;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The message and each button are shown only when set.
         */
        public CustomDialog Create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before setContentView, because window features can be requested only
            // before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = SizeUtils.dp2px(context, 16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            // The panel has 16dp padding. Half of it (8dp) spaces the title and message, and the
            // full amount sits above the button row.
            root.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(SizeUtils.dp2px(context, 8));
            // The panel draws its own rounded white background; the window background is made
            // transparent below so that the corners show.
            root.setBackground(background);

            ImageView imageView = new ImageView(context);
            // When titleImage is left at 0, the image view shows no image but stays in the layout.
            imageView.setImageResource(titleImage);
            root.addView(imageView);
            // The title is always added, even when it is null, and it is made bold.
            addText(root, title, 18, padding / 2).setTypeface(Typeface.DEFAULT_BOLD);
            // TextUtils.isEmpty treats null and "" alike, so neither one adds a message line.
            if (!TextUtils.isEmpty(message)) {
                addText(root, message, 15, padding / 2);
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setPadding(0, padding, 0, 0);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The negative button is added first, so it sits on the left and the positive one on
            // the right; when only one button is set, it fills the row.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 80% of the screen width in pixels, truncated; for example, 1080 gives
            // 864.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private TextView addText(LinearLayout root, CharSequence text, float size, int topPadding) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextSize(size);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, topPadding, 0, 0);
            root.addView(textView);
            return textView;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Only a null text skips the button; an empty text still gives a button with no label.
            if (text == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(Color.WHITE);
            GradientDrawable background = new GradientDrawable();
            background.setColor(context.getResources().getColor(R.color.colorPrimary));
            background.setCornerRadius(SizeUtils.dp2px(context, 4));
            button.setBackground(background);
            // Width 0 with weight 1 splits the row equally among the buttons that are present.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            int margin = SizeUtils.dp2px(context, 8);
            params.setMargins(margin, 0, margin, 0);
            buttons.addView(button, params);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog and which (BUTTON_NEGATIVE or BUTTON_POSITIVE)
                    // and must dismiss the dialog itself, as loginPassDialog does.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
