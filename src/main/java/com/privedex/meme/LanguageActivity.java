/*
 * Builds the language picker from five fixed languages. The entry matching the device locale moves
 * to the top and is marked chosen; if none matches, the first entry is marked instead. The list
 * then goes to a LanguageAdapter, with this activity as its selection listener. A "key_first"
 * extra of false shows a back control, and the native ad view gets this activity so it can start
 * loading an ad.
 */
package com.privedex.meme;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DismissOrBackClickListener;
import app.callbacks.LanguageConfirmClickListener;

import com.appleios.controlcenter.R;

import base.BaseActivity;

import ui.LanguageAdapter;
import ui.LanguageSelectListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity implements LanguageSelectListener {
    /**
     * Kept when the locale matches no entry. In that case the first entry, English, is marked
     * chosen, so the two agree.
     */
    public String selectedLanguage = "en";
    public RecyclerView recyclerView;
    public LanguageAdapter adapter;
    public List<Language> languages;
    public boolean isFirstLaunch = true;
    public LanguageActivity() {
        this.languages = new ArrayList();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        try {
            Intent intent = this.getIntent();
            // A missing extra defaults to true, so a launch without it hides the back control. The
            // splash screen starts this activity without the extra.
            this.isFirstLaunch = intent.getBooleanExtra("key_first", true);
        } catch (Exception e) {
        }

        if (!this.isFirstLaunch) {
            View backView = this.findViewById(R.id.action_back);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new DismissOrBackClickListener(this));
        }

        ViewNative nativeAdView = findViewById(R.id.includeNative);
        nativeAdView.setActivity(this);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.findViewById(R.id.tvtDone).setOnClickListener(new LanguageConfirmClickListener(this));
        Language english = new Language("en", this.getString(R.string.english), R.drawable.ic_language_en, false);
        Language spain = new Language("es", this.getString(R.string.spain), R.drawable.ic_language_es,false);
        Language portugal = new Language("pt", this.getString(R.string.portugal), R.drawable.ic_language_pt, false);
        Language italy = new Language("it", this.getString(R.string.italy), R.drawable.ic_language_it,false);
        Language hindi = new Language("hi", this.getString(R.string.hindi), R.drawable.ic_language_in,false);

        this.languages.add(english);
        this.languages.add(spain);
        this.languages.add(portugal);
        this.languages.add(italy);
        this.languages.add(hindi);
        // From API 24 the primary locale is the first entry of the locale list; older versions
        // read Configuration.locale.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? this.getResources().getConfiguration().getLocales().get(0) : this.getResources().getConfiguration().locale;
        Iterator<Language> iterator = this.languages.iterator();

        // Ngôn ngữ khớp với ngôn ngữ của thiết bị, nếu có
        Language match = null;
        while(iterator.hasNext()) {
            Language candidate = iterator.next();
            // Tests whether the locale's language contains the code, so a device language of "pt"
            // matches Portugal. The first match in list order wins and stops the loop.
            if (locale.getLanguage().contains(candidate.getCode())) {
                match = candidate;
                break;
            }
        }

        if (match != null) {
            this.languages.remove(match);
            // Moving the match to index 0 puts the device language on top: "es" gives the order
            // es, en, pt, it, hi.
            this.languages.add(0, match);
            match.setChoose(true);
            selectedLanguage = match.getCode();
        } else {
            // English is added first, so it stays on top and becomes the choice.
            this.languages.get(0).setChoose(true);
        }
        this.adapter = new LanguageAdapter(this, this.languages, this);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
    }
}
