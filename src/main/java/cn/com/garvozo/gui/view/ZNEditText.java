/*
 * Edit text that caps input at three characters unless the first custom_edit_text attribute is
 * true, and reports every selection change to an optional listener.
 */
package cn.com.garvozo.gui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.com.garvozo.gui.R;

public class ZNEditText extends EditText {

	private static Typeface mTypeface;

	/**
	 * Receives the new selection start and end, which are equal when only the cursor moves.
	 */
	public interface OnChangedListener{
		void getCurrentPosition(int start,int end);
	}

	private OnChangedListener mOnChangedListener;

	public ZNEditText(final Context context) {
		this(context, null);
	}

	public ZNEditText(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZNEditText(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.custom_edit_text);
		// first attribute of custom_edit_text; when unset, input is limited to 3 characters
		if(!t.getBoolean(0,false)){
			setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		}
		// Both branches recycle the TypedArray; the early return only matters in the layout
		// editor.
		if (isInEditMode()) {
			t.recycle();
			return;
		}
		t.recycle();
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// The base constructor can report a selection before any listener is set, so a null
		// listener is skipped.
		if(mOnChangedListener!=null){
			mOnChangedListener.getCurrentPosition(selStart,selEnd);
		}
	}
	public void setOnChangeListener(OnChangedListener listener){
		this.mOnChangedListener = listener;
	}
}
