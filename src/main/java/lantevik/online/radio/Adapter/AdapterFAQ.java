package lantevik.online.radio.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lantevik.online.radio.R;
import lantevik.online.radio.item.ItemFAQ;

public class AdapterFAQ extends RecyclerView.Adapter<AdapterFAQ.MyViewHolder> {

    private final ArrayList<ItemFAQ> arrayList;

    public AdapterFAQ(ArrayList<ItemFAQ> arrayList) {
        this.arrayList = arrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_question, tv_answer;

        MyViewHolder(View view) {
            super(view);
            tv_question = view.findViewById(R.id.tv_faq_question);
            tv_answer = view.findViewById(R.id.tv_faq_answer);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_question.setText(arrayList.get(position).getQuestion());
        holder.tv_answer.setText(arrayList.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
