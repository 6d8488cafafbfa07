/*
 * Shows a list of Category items in a RecyclerView, one inflated item_category row each with its
 * icon and label, and passes taps to a CategoryListener. RecyclerView's onCreateViewHolder and
 * onBindViewHolder forward to inflateViewHolder and bindViewHolder, and each ViewHolder's click
 * handler looks its category up in the same list by current adapter position.
 */
package com.arlib.floatingsearchview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.util.Category;
import com.calnevik.sdk.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so binding and clicks index the caller's list as it stands at
     * that moment.
     */
    private List<Category> categories;
    private CategoryListener listener;
    public CategoryAdapter(List<Category> categories, CategoryListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);

        ViewHolder vh=new ViewHolder(v);

       return vh;

    }

    public void bindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.textView.setText(category.getLabel());
        holder.imageView.setImageDrawable(category.getIcon());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter extends the raw RecyclerView.Adapter, so the holder arrives untyped; the
        // cast holds because onCreateViewHolder only returns this class's ViewHolder.
        bindViewHolder((ViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateViewHolder(parent,viewType);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time rather than bind time so the position stays right after
                    // items move; NO_POSITION means the row was removed or awaits layout, and the
                    // tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Category category = categories.get(position);
                    listener.onCategoryClicked(category);
                }
            });


            imageView= (ImageView) itemView.findViewById(R.id.catImg);
            textView= (TextView) itemView.findViewById(R.id.catText);
        }
    }
}
