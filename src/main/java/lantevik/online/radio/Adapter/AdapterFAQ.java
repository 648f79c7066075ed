/*
 * Lists FAQ entries in a RecyclerView, one row_faq row per item, filling the question and answer
 * text views from the ItemFAQ at that position. The list is held by reference, so a caller that
 * changes it must notify the adapter.
 */
package lantevik.online.radio.Adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lantevik.online.radio.R;
import lantevik.online.radio.item.ItemFAQ;

public class AdapterFAQ extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<ItemFAQ> arrayList;

    public AdapterFAQ(ArrayList<ItemFAQ> arrayList) {
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract;
        // views are looked up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_faq_question)).setText(arrayList.get(position).getQuestion());
        ((TextView) holder.itemView.findViewById(R.id.tv_faq_answer)).setText(arrayList.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
