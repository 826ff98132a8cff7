/*
 * Builds a dialog whose view stacks a swatch 120 pixels tall above four sliders from 0 to 255, one
 * per channel in alpha, red, green, blue order. Each slider starts at its channel of the initial
 * colour. Every progress change rebuilds the colour from all four sliders and repaints the swatch.
 * Hiding the alpha slider only changes its visibility, so its progress still feeds getColor.
 */
package com.mivivel.santacountdown;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Picks a colour with alpha, red, green and blue sliders under a swatch that shows it. The alpha
 * slider is hidden until asked for, so the colour then keeps the alpha it started with.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener
{
	/**
	 * Indexed like the sliders: slider i holds the byte at SHIFTS[i], so for 0x80FF0000 slider 0
	 * gets 0x80 and slider 1 gets 0xFF.
	 */
	private static final int SHIFTS[] = { 24, 16, 8, 0 };
	private static final int TINTS[] = { Color.GRAY, Color.RED, Color.GREEN, Color.BLUE };
	private final SeekBar sliders[] = new SeekBar[4];
	private final View swatch;

	public ColorPickerDialog(Context context, int initialColor)
	{
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		layout.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
		for (int i = 0; i < 4; i++)
		{
			sliders[i] = new SeekBar(context);
			sliders[i].setMax(255);
			// The mask keeps one byte, so each slider starts inside its 0..255 range whatever the
			// higher bits are.
			sliders[i].setProgress((initialColor >>> SHIFTS[i]) & 0xFF);
			sliders[i].setProgressTintList(ColorStateList.valueOf(TINTS[i]));
			// The listener is attached only after the initial progress is set, so building the
			// sliders fires no repaint of the swatch.
			sliders[i].setOnSeekBarChangeListener(this);
			layout.addView(sliders[i]);
		}
		// Paints the swatch once, because no slider callback has run for the initial values.
		swatch.setBackgroundColor(getColor());
		setAlphaSliderVisible(false);
		setView(layout);
	}

	public void setAlphaSliderVisible(boolean visible)
	{
		sliders[0].setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getColor()
	{
		return Color.argb(sliders[0].getProgress(), sliders[1].getProgress(),
				sliders[2].getProgress(), sliders[3].getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
