/*
 * Shows the settings screen by hosting SettingsFragment in the layout's fragment container, with
 * the base context wrapped by LocaleContextWrapper.
 */
package com.ralnodex.railapps.view;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rail.time.R;

import app.rail.common.ThemeUtils;

import androidx.appcompat.app.AppCompatActivity;

import train.LocaleContextWrapper;

import app.rail.ui.SettingsFragment;

public class SettingsActivity extends AppCompatActivity
{
	public FragmentManager fragmentManager;

	@Override
	public void attachBaseContext(Context base)
	{
		super.attachBaseContext(LocaleContextWrapper.wrap(base));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ThemeUtils.applyTheme(this, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		fragmentManager = getSupportFragmentManager();
		// The fragment is added only when the inflated layout has this container.
		if (findViewById(R.id.fragmentcontainer) != null)
		{
			// On recreation the fragment manager restores the fragment already added, so adding it
			// again would stack a second copy.
			if (savedInstanceState != null)
			{
				return;
			}
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fragmentcontainer, new SettingsFragment());
			fragmentTransaction.commit();
		}
	}
}
