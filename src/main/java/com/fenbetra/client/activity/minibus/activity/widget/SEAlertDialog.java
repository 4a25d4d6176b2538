/*
 * Builds a themed, non-cancelable alert dialog out of layout parts. The Builder creates the dialog
 * up front and gathers a title, message, icon, custom view, list and up to three buttons through
 * chained setters. create or createWithMinutes then resolves colors from the theme and inflates a
 * title part. That part's content area receives the message, custom view, list and button panel in
 * that order, and the result becomes the dialog's content. The Builder's color fields are written
 * by create before createTitleView and the button helpers read them, so those helpers only get the
 * right colors inside a create call. Button clicks only forward to the supplied
 * OnButtonClickListener; nothing here dismisses the dialog.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.AppStyleables;
import com.fenbetra.client.R;

public class SEAlertDialog extends Dialog {

    /**
     * Private, so instances come only from Builder. Reads sdlDialogBackground through the
     * sdlDialogStyle theme attribute, applies it as the window background, then turns off
     * cancelation so the back key and outside touches leave the dialog open.
     */
    private SEAlertDialog(final Context context, final int displayTheme) {
        super(context, displayTheme);

        final TypedArray themeAttrs = getContext().getTheme().obtainStyledAttributes(null,
                AppStyleables.StyleableAttrs.DialogStyle, R.attr.sdlDialogStyle, 0);

        // Window background taken from the dialog style attributes
        Drawable backgroundDrawable = themeAttrs.getDrawable(R.styleable.DialogStyle_sdlDialogBackground);

        // Recycled once the drawable has been read; the TypedArray must not be used after this.
        themeAttrs.recycle();

        getWindow().setBackgroundDrawable(backgroundDrawable);
        setCancelable(false);
    }

    /**
     * Setters only record values and no view exists until create or createWithMinutes runs, so
     * setter order does not matter, but a setter called after create only takes effect if create
     * is called again.
     */
    public static class Builder{

        private final LayoutInflater inflater;
        private final Context context;

        private CharSequence message;
        /**
         * Stays null unless set, which hides the title and its divider.
         */
        private CharSequence title = null;

        /**
         * Zero until create fills it from the theme.
         */
        private int titleColor;
        private int titleDividerColor;
        private int messageColor;

        private CharSequence positiveText;
        private ColorStateList buttonTextColor;
        private int buttonSeparatorColor;
        private int normalButtonColor;
        private int pressedButtonColor;
        private int focusedButtonColor;

        private View customView;
        private boolean hasCustomPadding;
        private int paddingTop;
        private int paddingBottom;
        private int paddingLeft;
        private int paddingRight;

        private ListAdapter listAdapter;
        private AdapterView.OnItemClickListener listItemClickListener;
        /**
         * -1 leaves the list at its default position; any other value is passed to setSelection.
         */
        private int listSelection;

        /**
         * The one dialog this builder fills; every create call reuses it.
         */
        private SEAlertDialog dialog;

        private Drawable icon;

        private CharSequence negativeText;
        private CharSequence neutralText;

        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;
        private OnButtonClickListener neutralListener;

        public Builder(final Context context) {
            // The dialog is made first so that its context, carrying the SDL_Dialog theme, is what
            // every later inflate and resource lookup uses.
            dialog = new SEAlertDialog(context, R.style.SDL_Dialog);

            this.context = dialog.getContext();
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * Callers can inflate a custom view with this inflater so that it picks up the same dialog
         * theme.
         */
        public LayoutInflater getInflater(){
            return inflater;
        }


        public Builder setIcon(final int iconResId){
            // Only drawn when a message view is built, to the left of the message text.
            icon = context.getResources().getDrawable(iconResId);

            return this;
        }

        /**
         * Inflated with no parent; its R.id.content LinearLayout is the area create fills, so this
         * view is the dialog's whole content root.
         */
        private View createTitleView(){
            View titleRoot = inflater.inflate(R.layout.sf_dialog_part_title, null, false);

            TextView title = (TextView)titleRoot.findViewById(R.id.title);
            View titleDivider = titleRoot.findViewById(R.id.titleDivider);

            // Only a null title hides the text and divider; an empty string still shows both.
            if(this.title != null) {
                title.setText(this.title);
                title.setTextColor(this.titleColor);

                titleDivider.setBackgroundDrawable(new ColorDrawable(titleDividerColor));
            }
            else {
                title.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
            }

            return titleRoot;
        }

        /**
         * getText keeps any styling in the string resource.
         */
        public Builder setTitle(final int resId) {
            this.title = context.getText(resId);

            return this;
        }

        public Builder setTitle(final CharSequence title){
            this.title = title;

            return this;
        }

        public Builder setMessage(final int resId) {
            this.message = context.getText(resId);

            return this;
        }

        public Builder setMessage(final CharSequence message) {
            this.message = message;

            return this;
        }

        public Builder setPositiveButton(final int resId, final OnButtonClickListener listener) {
            this.positiveText = context.getText(resId);
            this.positiveListener = listener;

            return this;
        }

        public Builder setPositiveButton(final CharSequence text, final OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;

            return this;
        }

        /**
         * Returns whether the row now holds at least one button, which tells the next helper to
         * put a separator first. When positiveText is null the incoming flag passes through
         * unchanged.
         */
        private boolean addPositiveButton(final ViewGroup buttonGroup, boolean addSeparator) {
            if(this.positiveText != null) {
                if(addSeparator) {
                    addButtonSeparator(buttonGroup);
                }

                final Button positiveButton = (Button) inflater.inflate(R.layout.sf_dialog_part_button, buttonGroup, false);
                positiveButton.setText(positiveText);
                positiveButton.setTextColor(buttonTextColor);

                //Allow the color state of the button to be customized by using color state drawable.
                positiveButton.setBackgroundDrawable(createButtonBackground());

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener given with the text is called without a null check and
                        // receives the button view's id as which.
                        positiveListener.onClick(dialog, v.getId());
                    }
                });

                buttonGroup.addView(positiveButton);

                return true;
            }

            return addSeparator;
        }

        /**
         * StateListDrawable uses the first entry whose state matches, so pressed beats focused and
         * focused beats plain enabled. A disabled, unpressed, unfocused button matches none of the
         * three. Each call makes new drawables, so no two buttons share one.
         */
        private StateListDrawable createButtonBackground() {
            final int[] pressedState = {android.R.attr.state_pressed};
            final int[] focusedState = {android.R.attr.state_focused};
            final int[] enabledState = {android.R.attr.state_enabled};

            final Drawable normalBackground = new ColorDrawable(normalButtonColor);
            final Drawable pressedBackground = new ColorDrawable(pressedButtonColor);
            final Drawable focusedBackground = new ColorDrawable(focusedButtonColor);

            final StateListDrawable backgroundDrawable = new StateListDrawable();
            backgroundDrawable.addState(pressedState, pressedBackground);
            backgroundDrawable.addState(focusedState, focusedBackground);
            backgroundDrawable.addState(enabledState, normalBackground);

            return backgroundDrawable;
        }


        public Builder setNegativeButton(final int resId, final OnButtonClickListener listener) {
            this.negativeText = context.getText(resId);
            this.negativeListener = listener;

            return this;
        }

        public Builder setNegativeButton(final CharSequence text, final OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;

            return this;
        }

        /**
         * Same contract as addPositiveButton: it adds a separator first when asked, and returns
         * the incoming flag when negativeText is null.
         */
        private boolean addNegativeButton(final ViewGroup buttonGroup, boolean addSeparator) {
            if(this.negativeText != null) {
                if(addSeparator) {
                    addButtonSeparator(buttonGroup);
                }

                final Button negativeButton = (Button)inflater.inflate(R.layout.sf_dialog_part_button, buttonGroup, false);
                negativeButton.setText(negativeText);
                negativeButton.setTextColor(buttonTextColor);

                //Allow the color state of the button to be customized by using color state drawable.
                negativeButton.setBackgroundDrawable(createButtonBackground());

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, v.getId());
                    }
                });

                buttonGroup.addView(negativeButton);

                return true;
            }

            return addSeparator;
        }

        public Builder setNeutralButton(final int resId, final OnButtonClickListener listener) {
            this.neutralText = context.getText(resId);
            this.neutralListener = listener;

            return this;
        }

        public Builder setNeutralButton(final CharSequence text, final OnButtonClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;

            return this;
        }

        /**
         * Same contract as addPositiveButton, for the neutral text and listener.
         */
        private boolean addNeutralButton(final ViewGroup buttonGroup, boolean addSeparator) {
            if(this.neutralText != null) {
                if(addSeparator) {
                    addButtonSeparator(buttonGroup);
                }

                final Button neutralButton = (Button)inflater.inflate(R.layout.sf_dialog_part_button, buttonGroup, false);
                neutralButton.setText(neutralText);
                neutralButton.setTextColor(buttonTextColor);

                //Allow the color state of the button to be customized by using color state drawable.
                neutralButton.setBackgroundDrawable(createButtonBackground());

                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        neutralListener.onClick(dialog, v.getId());
                    }
                });

                buttonGroup.addView(neutralButton);

                return true;
            }

            return addSeparator;
        }

        private void addButtonSeparator(final ViewGroup buttonGroup) {
            final View separator = inflater.inflate(R.layout.sf_dialog_part_button_separator, buttonGroup, false);
            // Colors the inner dialog_button_separator view rather than the inflated root.
            separator.findViewById(R.id.dialog_button_separator).setBackgroundDrawable(new ColorDrawable(buttonSeparatorColor));

            buttonGroup.addView(separator);
        }

        /**
         * A selection of -1 skips setSelection. The click listener is handed to the list as given.
         */
        public Builder setAdapter(final ListAdapter adapter, final int selection, final AdapterView.OnItemClickListener listener){
            this.listAdapter = adapter;
            this.listItemClickListener = listener;
            this.listSelection = selection;

            return this;
        }

        /**
         * The padding goes on the frame around the view, in pixels, and replaces that frame's
         * layout padding.
         */
        public Builder setView(final View v, final int paddingLeft, final int paddingTop, final int paddingRight,
                               final int paddingBottom) {
            this.customView = v;
            this.hasCustomPadding = true;
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;

            return this;
        }

        /**
         * Leaves the frame's padding from its layout untouched.
         */
        public Builder setView(final View v){
            this.customView = v;
            this.hasCustomPadding = false;

            return this;
        }

        public SEAlertDialog create() {
            // Light defaults are read from resources first and are used only where the theme
            // leaves an attribute unset.
            final Resources resources = context.getResources();
            final int titleTextColor = resources.getColor(R.color.sdl_title_text_light);
            final int titleSeparatorColor = resources.getColor(R.color.sdl_title_separator_light);

            final int messageTextColor = resources.getColor(R.color.sdl_message_text_light);

            //Use color state list
            final ColorStateList buttonTextColor = resources.getColorStateList(R.color.sdl_button_text_light);
            final int buttonSeparatorColor = resources.getColor(R.color.sdl_button_separator_light);
            final int normalButtonColor = resources.getColor(R.color.sdl_button_normal_light);
            final int pressedButtonColor = resources.getColor(R.color.sdl_button_pressed_light);
            final int focusedButtonColor = resources.getColor(R.color.sdl_button_focused_light);

            final TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(null,
                    AppStyleables.StyleableAttrs.DialogStyle, R.attr.sdlDialogStyle, 0);

            // Theme colors by index into the DialogStyle attributes, falling back to the light defaults
            titleColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlTitleTextColor, titleTextColor);
            this.titleDividerColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlTitleSeparatorColor, titleSeparatorColor);

            messageColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlMessageTextColor, messageTextColor);

            this.buttonTextColor = themeAttrs.getColorStateList(R.styleable.DialogStyle_sdlButtonTextColor);
            // The button text color ends up as the color_yellow list; the fallback on the next
            // lines runs only if that lookup yields null.
            this.buttonTextColor = resources.getColorStateList(R.color.color_yellow);
            if(this.buttonTextColor == null) {
                this.buttonTextColor = buttonTextColor;
            }

            // Stored on the builder because addButtonSeparator, addButtonPanel and
            // createButtonBackground read these fields instead of taking parameters.
            this.buttonSeparatorColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonSeparatorColor, buttonSeparatorColor);
            this.normalButtonColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonNormalColor, normalButtonColor);
            this.pressedButtonColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonPressedColor, pressedButtonColor);
            this.focusedButtonColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonFocusedColor, focusedButtonColor);

            themeAttrs.recycle();

            // Must come after the colors are set, since createTitleView reads titleColor and
            // titleDividerColor.
            final View root = createTitleView();

            //Setup content
            final LinearLayout content = (LinearLayout)root.findViewById(R.id.content);

            if(this.message != null) {
                final View messageView = inflater.inflate(R.layout.sf_dialog_part_message, content, false);

                final TextView messageTextView = (TextView)messageView.findViewById(R.id.message);
                messageTextView.setText(this.message);
                // Padding is in pixels, 20 left and right and 40 top and bottom, the same on every
                // screen density.
                messageTextView.setPadding(20, 40, 20, 40);
                messageTextView.setTextColor(this.messageColor);

                if(icon != null){
                    // The bounds come from the drawable's minimum size, and the icon is placed
                    // left of the text.
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    messageTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                }

                content.addView(messageView);
            }

            if(customView != null){
                // A view can have only one parent and addView throws otherwise, so a view left
                // attached by an earlier create or another layout is detached first.
                if(customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup)customView.getParent()).removeView(customView);
                }

                final FrameLayout customViewLayout = (FrameLayout)inflater.inflate(R.layout.sf_dialog_part_custom, content, false);

                final FrameLayout frameLayout = (FrameLayout)customViewLayout.findViewById(R.id.custom);
                // The custom view fills the frame in both directions.
                frameLayout.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                if(hasCustomPadding) {
                    frameLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }

                content.addView(customViewLayout);
            }

            if(listAdapter != null){

                final ListView listView = (ListView) inflater.inflate(R.layout.sf_dialog_part_list, content, false);

                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(listItemClickListener);

                // A selection of 5 positions the list at item 5; -1 leaves it where the adapter
                // starts.
                if(listSelection != -1) {
                    listView.setSelection(listSelection);
                }

                content.addView(listView);
            }

            // Buttons come last, under the message, custom view and list.
            this.addButtonPanel(content);

            // Replaces any earlier content, so calling create twice rebuilds the same dialog
            // instead of making a new one.
            dialog.setContentView(root);

            return dialog;
        }

        /**
         * Same build as create, except that the message is always shown and comes from the
         * no_driver_recept_text resource formatted with productName and num followed by 分钟.
         * setMessage is ignored here and messageColor is not applied, so the text keeps the
         * layout's color. For num "5" the second format argument is "5分钟".
         */
        public SEAlertDialog createWithMinutes(String productName, String num) {
            final Resources resources = context.getResources();
            final int titleTextColor = resources.getColor(R.color.sdl_title_text_light);
            final int titleSeparatorColor = resources.getColor(R.color.sdl_title_separator_light);

            final int messageTextColor = resources.getColor(R.color.sdl_message_text_light);

            //Use color state list
            final ColorStateList buttonTextColor = resources.getColorStateList(R.color.sdl_button_text_light);
            final int buttonSeparatorColor = resources.getColor(R.color.sdl_button_separator_light);
            final int normalButtonColor = resources.getColor(R.color.sdl_button_normal_light);
            final int pressedButtonColor = resources.getColor(R.color.sdl_button_pressed_light);
            final int focusedButtonColor = resources.getColor(R.color.sdl_button_focused_light);

            final TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(null,
                    AppStyleables.StyleableAttrs.DialogStyle, R.attr.sdlDialogStyle, 0);

            // Theme colors by index into the DialogStyle attributes, falling back to the light defaults
            titleColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlTitleTextColor, titleTextColor);
            this.titleDividerColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlTitleSeparatorColor, titleSeparatorColor);

            messageColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlMessageTextColor, messageTextColor);

            this.buttonTextColor = themeAttrs.getColorStateList(R.styleable.DialogStyle_sdlButtonTextColor);
            this.buttonTextColor = resources.getColorStateList(R.color.color_yellow);
            if(this.buttonTextColor == null) {
                this.buttonTextColor = buttonTextColor;
            }

            this.buttonSeparatorColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonSeparatorColor, buttonSeparatorColor);
            this.normalButtonColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonNormalColor, normalButtonColor);
            this.pressedButtonColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonPressedColor, pressedButtonColor);
            this.focusedButtonColor = themeAttrs.getColor(R.styleable.DialogStyle_sdlButtonFocusedColor, focusedButtonColor);

            themeAttrs.recycle();

            final View root = createTitleView();

            //Setup content
            final LinearLayout content = (LinearLayout)root.findViewById(R.id.content);

            final View messageView = inflater.inflate(R.layout.sf_dialog_part_message, content, false);

            final TextView messageTextView = (TextView)messageView.findViewById(R.id.message);
            // The formatted text is parsed as HTML, so markup in the resource is rendered, and so
            // is any markup in productName or num.
            messageTextView.setText(Html.fromHtml(
                    String.format(context.getString(R.string.no_driver_recept_text), productName, num + "分钟")));
            messageTextView.setPadding(20, 40, 20, 40);

            if(icon != null){
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                messageTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            }

            content.addView(messageView);


            if(customView != null){
                if(customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup)customView.getParent()).removeView(customView);
                }

                final FrameLayout customViewLayout = (FrameLayout)inflater.inflate(R.layout.sf_dialog_part_custom, content, false);

                final FrameLayout frameLayout = (FrameLayout)customViewLayout.findViewById(R.id.custom);
                frameLayout.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                if(hasCustomPadding) {
                    frameLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }

                content.addView(customViewLayout);
            }

            if(listAdapter != null){

                final ListView listView = (ListView) inflater.inflate(R.layout.sf_dialog_part_list, content, false);

                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(listItemClickListener);

                if(listSelection != -1) {
                    listView.setSelection(listSelection);
                }

                content.addView(listView);
            }

            this.addButtonPanel(content);

            dialog.setContentView(root);

            return dialog;
        }

        /**
         * Adds nothing, not even the horizontal separator, when no button text is set.
         */
        private void addButtonPanel(final LinearLayout content) {
            if(negativeText != null || neutralText != null || positiveText != null) {
                final View buttonPanel = inflater.inflate(R.layout.sf_dialog_part_button_panel, content, false);
                final LinearLayout buttonPanelLayout = (LinearLayout)buttonPanel.findViewById(R.id.dialog_button_panel);
                final View horizontalSep = buttonPanel.findViewById(R.id.dialog_horizontal_separator);
                horizontalSep.setBackgroundDrawable(new ColorDrawable(buttonSeparatorColor));

                // Below API 14 the row runs positive, neutral, negative; from API 14 on it runs
                // negative, neutral, positive, so the positive button comes last.
                if (Build.VERSION.SDK_INT < 14) {
                    boolean addSeparator = addPositiveButton(buttonPanelLayout, false);
                    addSeparator = addNeutralButton(buttonPanelLayout, addSeparator);

                    addNegativeButton(buttonPanelLayout, addSeparator);
                }
                else {
                    // With only neutral and positive set, the negative call adds nothing and
                    // returns false. Neutral then goes in without a separator and returns true,
                    // and positive gets a separator before it.
                    boolean addSeparator = addNegativeButton(buttonPanelLayout, false);
                    addSeparator = addNeutralButton(buttonPanelLayout, addSeparator);

                    addPositiveButton(buttonPanelLayout, addSeparator);
                }

                content.addView(buttonPanel);
            }
        }
    }


    /**
     * which receives the clicked button's view id, not a list position or a fixed button constant.
     */
    public interface OnButtonClickListener{
        void onClick(final DialogInterface dialog, final int which);
    }

    /** The name the settings screens give the button listener. */
    public interface ButtonListener extends OnButtonClickListener {
    }
}
