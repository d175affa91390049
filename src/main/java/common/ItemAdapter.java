/*
 * Shows a fixed list of intro pages in a RecyclerView. Each page inflates item_intro_page, its
 * holder finds the image and the two text views once, and binding fills them from the Intro's
 * resource ids.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.model.login.Intro;

import java.util.List;

/**
 * Pages of the sign-in screen's intro pager: a picture, a title and a description each.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.IntroViewHolder> {

    private final Context context;
    /**
     * Must not be null: getItemCount calls size on it.
     */
    private final List<Intro> intros;

    public ItemAdapter(Context context, List<Intro> intros) {
        this.context = context;
        this.intros = intros;
    }

    @NonNull
    @Override
    public IntroViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's; attachToRoot is false
        // because the RecyclerView attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_intro_page, parent, false);
        return new IntroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IntroViewHolder holder, int position) {
        Intro intro = intros.get(position);
        // imageID, titleID and descriptionID are resource ids; setText(int) throws
        // Resources.NotFoundException for an id with no string.
        holder.image.setImageResource(intro.imageID);
        holder.title.setText(intro.titleID);
        holder.description.setText(intro.descriptionID);
    }

    @Override
    public int getItemCount() {
        return intros.size();
    }

    static class IntroViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;

        /**
         * The views are looked up once per holder, so recycled holders bind without searching
         * again.
         */
        IntroViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.intro_image);
            title = itemView.findViewById(R.id.intro_title);
            description = itemView.findViewById(R.id.intro_description);
        }
    }
}
