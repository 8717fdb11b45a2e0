package com.ralnodex.railapps.view;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rail.time.R;

import app.rail.common.ThemeUtils;

import f.j_2;

import train.ContextUtils;

import app.rail.ui.SettingsFragment;

public class SettingsActivity extends j_2
{
	public FragmentManager fragmentManager;

	@Override
	public void attachBaseContext(Context base)
	{
		super.attachBaseContext(ContextUtils.wrap(base));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ThemeUtils.applyTheme(this, false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		fragmentManager = G();
		// A new SettingsFragment is added only on first creation. After recreation the fragment
		// manager restores the existing one, so adding another would stack a duplicate.
		if (findViewById(R.id.fragmentcontainer) != null)
		{
			if (savedInstanceState != null)
			{
				return;
			}
			FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
			fragmentTransaction.b(R.id.fragmentcontainer, new SettingsFragment());
			fragmentTransaction.d();
		}
	}
}
