/*
 * Binds a list of Language items to RecyclerView rows and keeps one of them chosen after each tap.
 * The list is shared with the caller and changed in place. A row click clears every choose flag
 * and sets the tapped item's flag. It then writes the item's code into the listener and redraws
 * all rows, so the radio buttons follow the flags. The listener must be a LanguageActivity,
 * because the click handler casts it.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appleios.controlcenter.R;
import com.privedex.meme.Language;
import com.privedex.meme.LanguageActivity;

import java.util.List;

/**
 * Rows of the language screen: flag, name and a tick. Tapping a row ticks only that row and makes
 * its code the language that Done saves.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    public final Context context;
    public final List<Language> languages;
    public final LanguageSelectListener listener;

    public LanguageAdapter(Context context, List<Language> languages, LanguageSelectListener listener) {
        this.context = context;
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Language language = languages.get(position);
        holder.icon.setImageResource(language.getIdIcon());
        holder.name.setText(language.getName());
        // No listener is set on the radio button itself, so the tick changes only through the row
        // click below.
        holder.choose.setChecked(language.isChoose());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is cleared, not only the previous pick, so at most one flag is true
                // afterwards even if the caller's data had several.
                for (Language item : languages) {
                    item.setChoose(false);
                }
                // After the flag is set, the code goes straight into LanguageActivity's field; the
                // cast throws ClassCastException on tap if the listener is any other
                // LanguageSelectListener.
                language.setChoose(true);
                ((LanguageActivity) listener).selectedLanguage = language.getCode();
                // A full refresh is needed because the row that was ticked before can be anywhere
                // in the list; rebinding also attaches fresh click listeners.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final RadioButton choose;

        /**
         * Each holder finds its three views once, so binding a recycled row only sets their
         * contents.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_language_icon);
            name = itemView.findViewById(R.id.tv_language_name);
            choose = itemView.findViewById(R.id.rb_language_choose);
        }
    }
}
