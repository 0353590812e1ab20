/*
 * Login screen that inflates its layout, finds the agreement text view and, when a link in that
 * view is clicked, shows a short toast built from the clicked title followed by its index.
 */
package com.lanbezo.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbezo.customview.UrAgreementTextView;
import com.peltavan.imgprocess1.R;

public class NewLoginActivity extends AppCompatActivity {
    private UrAgreementTextView uAtv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        uAtv = (UrAgreementTextView)findViewById(R.id.tv_agreement);
        uAtv.setAgreementClickListener(((view,clickTitle, index) -> {
            Toast.makeText(NewLoginActivity.this, clickTitle+index, Toast.LENGTH_SHORT).show();
        }));
    }
}
