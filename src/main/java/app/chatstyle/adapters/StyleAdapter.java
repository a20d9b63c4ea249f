/*
 * Feeds a RecyclerView from a public list of StyleItem rows, putting each row's styledText into
 * its text view. The screens own the items list, the listener and the context: they fill items,
 * set listener, then call observer.notifyChanged so every row is rebound. Each of the four buttons
 * reports only the row's position, so the listener looks up the item itself.
 */
package app.chatstyle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.whatschatstyles.fonts.toolsforwhatsapp.R;

import java.util.ArrayList;

import app.chatstyle.models.StyleItem;

/**
 * Shows one row per style: the styled text and its WhatsApp, Copy, Share and Apply controls,
 * which call the listener with the row's position.
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.ViewHolder> {
    /**
     * Read on every bind and count, so editing or replacing it shows nothing until notifyChanged
     * is called.
     */
    public ArrayList<StyleItem> items = new ArrayList<>();
    /**
     * Must be set before any row button is tapped, since every click handler calls it directly.
     */
    public OnStyleActionListener listener;
    public Observer observer = new Observer();
    public Context context;

    // Both screens pass 0 as the second argument; it changes nothing here.
    public StyleAdapter(Context context, int type) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.chatstyle_item_style, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.styledView.setText(items.get(position).styledText);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView styledView;

        public ViewHolder(View view) {
            super(view);
            styledView = view.findViewById(R.id.tv_styled);
            view.findViewById(R.id.btn_whatsapp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so a recycled holder reports the row
                    // it currently shows, not the one it was created for.
                    listener.onWhatsAppShare(getAdapterPosition());
                }
            });
            view.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCopy(getAdapterPosition());
                }
            });
            view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShare(getAdapterPosition());
                }
            });
            view.findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onApply(getAdapterPosition());
                }
            });
        }
    }

    // Told by the screens after every preview rebuild.
    public class Observer {
        public void notifyChanged() {
            // Rebinds every visible row from items, with no per-row diff.
            notifyDataSetChanged();
        }
    }

    public interface OnStyleActionListener {
        void onWhatsAppShare(int index);

        void onCopy(int index);

        void onApply(int index);

        void onShare(int index);
    }
}
