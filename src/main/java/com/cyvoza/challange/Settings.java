/*
 * Builds a portrait settings screen with no action bar. Each of its four buttons hands off to
 * another app or closes the screen: a mail chooser for the support address with a subject and body
 * from Configs, a view intent for the Instagram profile, a view intent for the app's store
 * listing, and finish. All listeners are registered in onCreate after setContentView, because
 * findViewById needs the inflated layout.
 */
package com.cyvoza.challange;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Settings screen: contact support by mail, open the Instagram page, rate the app in the store.
 */
public class Settings extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getSupportActionBar returns null when the theme supplies no action bar, so this line
        // relies on the activity's theme having one.
        getSupportActionBar().hide();

        //SET FONT
        ((TextView)findViewById(R.id.sTitleTxt)).setTypeface(Configs.lemonmilk);

        //CONTACT SUPPORT
        findViewById(R.id.sSupportButt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail, so
                // the subject and body travel as extras rather than inside the URI.
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Configs.MY_SUPPORT_EMAIL_ADDRESS));
                i.putExtra(Intent.EXTRA_SUBJECT, Configs.SUPPORT_MAIL_SUBJECT);
                i.putExtra(Intent.EXTRA_TEXT, Configs.SUPPORT_MESSAGE_BODY);
                startActivity(Intent.createChooser(i, "Send mail..."));
            }
        });

        //INSTAGRAM PAGE
        findViewById(R.id.sInstagramButt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + Configs.INSTAGRAM_USERNAME)));
            }
        });

        //RATE THE APP
        findViewById(R.id.sRateButt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The market scheme has a store app open the listing for PACKAGE_NAME directly
                // instead of a web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Configs.PACKAGE_NAME)));
            }
        });

        //BACK BUTTON
        findViewById(R.id.sBackButt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // finish returns to whichever screen started Settings, and no result is set.
                Settings.this.finish();
            }
        });
    }
}
