/*
 * An edit text that shows an hourly amount as "$value/hr" when idle and as the bare value while
 * being edited. A touch or gaining focus strips the "$" and "/hr" markers. Losing focus, the
 * keyboard's Done action, or releasing Back before the IME adds them back. The text watcher's
 * callbacks are empty and change nothing.
 */
package com.cat.corelink.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class CustomEditText extends EditText
{

    public CustomEditText(Context context)
    {
        super(context);
        initListeners();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initListeners();
    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initListeners();
    }

    /**
     * Called from every constructor, so each way of creating the view gets the same listeners.
     */
    private void initListeners()
    {
        this.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                stripCurrencyFormat();
                // Returning false lets normal touch handling continue, so cursor placement and the
                // keyboard still work.
                return false;
            }


        });

        this.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }

        });

        this.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    stripCurrencyFormat();
                } else
                    addCurrencyFormat();

            }
        });

        this.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Handles the keyboard's "Done" action.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE)
                {
                    addCurrencyFormat();
                }
                return false;
            }
        });
    }

    final void stripCurrencyFormat()
    {
        // Strips only while the view is focused, so a touch on an unfocused field leaves the
        // format until focus arrives. Example: "$12.50/hr" becomes "12.50".
        if (!this.getText().toString().equals("") && this.isFocused())
        {
            String textEditValue = this.getText().toString();
            textEditValue = textEditValue.replace("$", "");
            textEditValue = textEditValue.replace("/hr", "");
            this.setText(textEditValue);
        }
    }

    final void addCurrencyFormat()
    {
        // Existing markers are removed first, so repeated calls never stack them: "12.50" and
        // "$12.50/hr" both give "$12.50/hr". Empty text becomes "$/hr", which the next strip turns
        // back into empty text.
        if (!this.getText().toString().equals(""))
        {
            String textEditValue = this.getText().toString();
            textEditValue = textEditValue.replace("$", "");
            textEditValue = textEditValue.replace("/hr", "");
            this.setText("$" + textEditValue + "/hr");
            // Moves the cursor to the end of the new text, after the "/hr" suffix.
            this.setSelection(this.getText().toString().length());
        } else
        {
            this.setText("$/hr");
        }

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Handled on key up only, so one Back press formats the text once.
        if (event.getAction() == KeyEvent.ACTION_UP)
        {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                addCurrencyFormat();
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
