/*
 * Lists AppInfo entries in a RecyclerView and lets subclasses react to each row's button through
 * onItemClick or onItemAction. Two lists are kept: apps is what getItemCount and bindItem show,
 * while filteredApps is the source each search reads from. Both start as the same list, and
 * publishing a filter result replaces apps. The int mode picks the button label and which callback
 * a click goes to. The remove methods change one or both lists depending on whether they are still
 * the same object, and each ends with notifyDataSetChanged to redraw every row.
 */
package com.quatezo.update.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatezo.update.R;
import com.quatezo.update.models.AppInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> implements Filterable {

    /**
     * The displayed list, replaced by each filter result.
     */
    private ArrayList<AppInfo> apps;
    /**
     * Searched by getFilter, so each new query starts from this list rather than from the last
     * result.
     */
    private ArrayList<AppInfo> filteredApps;
    private Context context;
    /**
     * Compared with 11, 22 and 33 in bindItem; any other value leaves the button with the layout's
     * text and no action.
     */
    int mode;

    public AppListAdapter(ArrayList<AppInfo> apps, int mode, Context context) {
        this.apps = apps;
        this.filteredApps = apps;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Formats epoch milliseconds as day.month.year in the device's default time zone; a null
     * argument fails when unboxed.
     */
    public String formatDate(Long time) {
        Date date = new Date(time);
        String formattedDate = new SimpleDateFormat("dd.MM.yyyy").format(date);
        return formattedDate;
    }

    public abstract void onItemClick(int position, AppInfo appInfo);

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public TextView version;
        public TextView packageName;
        public TextView installDate;
        public TextView updateDate;
        public TextView updateButton;
        public ImageView icon;
        CardView cardView;

        public ViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cvApp);
            appName = (TextView) view.findViewById(R.id.tvAppName);
            version = (TextView) view.findViewById(R.id.tvVersion);
            packageName = (TextView) view.findViewById(R.id.tvPackageName);
            installDate = (TextView) view.findViewById(R.id.tvInstallDate);
            updateDate = (TextView) view.findViewById(R.id.tvUpdateDate);
            icon = (ImageView) view.findViewById(R.id.ivAppIcon);
            updateButton = (TextView) view.findViewById(R.id.tvUpdatebutton);
        }
    }

    /**
     * When fromAll is true, position indexes apps. Otherwise it indexes filteredApps, and the same
     * object is then looked up in apps by equality and removed there too, only when apps is a
     * separate list that holds it.
     */
    public void removeItem(int position, boolean fromAll) {

        if (fromAll) {
            apps.remove(position);
            notifyDataSetChanged();
        } else {
            AppInfo app = filteredApps.get(position);
            // When both fields are the same list, removing from filteredApps below already removes
            // the entry from apps, so this step is skipped.
            if (apps != filteredApps && apps != null && apps.indexOf(app) >= 0) {
                int index = apps.indexOf(app);
                apps.remove(index);
            }
            filteredApps.remove(position);
            notifyDataSetChanged();
        }
        notifyDataSetChanged();

    }

    /**
     * Reads from apps, the displayed list. The install date shown is formatted from getSize and
     * the update date from getUpdatedTime.
     */
    public void bindItem(final ViewHolder holder, final int position) {
        final AppInfo info = apps.get(position);
        holder.appName.setText(info.getName());
        holder.packageName.setText(info.getPackageName());
        holder.icon.setImageDrawable(info.getIcon());
        holder.version.setText(info.getVersion());
        String installTime = formatDate(info.getSize());
        holder.installDate.setText(installTime);
        String updateTime = formatDate(info.getUpdatedTime());
        holder.updateDate.setText(updateTime);

        if (mode == 11) {

            holder.updateButton.setText("Click For check Update");

        } else if (mode == 22) {
            holder.updateButton.setBackgroundColor(context.getResources().getColor(R.color.bordercolor));
            holder.updateButton.setTextColor(context.getResources().getColor(R.color.black));
            holder.updateButton.setText("UN-INSTALL  APP");

        } else if (mode == 33) {

        }
        // The click reports the position this row was bound at: modes 11 and 33 send it to
        // onItemClick, and mode 22 sends it to onItemAction.
        holder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 11 || mode == 33) {

                    onItemClick(position, info);
                } else if (mode == 22) {
                    onItemAction(position, info);
                }
            }
        });
    }

    public abstract void onItemAction(int position, AppInfo appInfo);

    public ViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applist, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes from filteredApps only. The shown rows change only while apps is the same list;
     * otherwise the removal shows after the next filter.
     */
    public void removeAt(int position) {
        filteredApps.remove(position);
        notifyDataSetChanged();

    }

    public ArrayList<AppInfo> getFilteredApps() {
        return filteredApps;
    }

    public ArrayList<AppInfo> getApps() {
        return apps;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<AppInfo> filtered = new ArrayList<AppInfo>();
                if (filteredApps == null) {
                    filteredApps = new ArrayList<>(apps);
                }

                // An empty query returns filteredApps itself, so after publishing, apps and
                // filteredApps are the same list again, which the remove methods depend on.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = filteredApps.size();
                    filterResults.values = filteredApps;
                } else {
                    // Matching is a case-insensitive substring search on the name, so "ma" keeps
                    // both "Maps" and "Gmail". The startsWith and contains branches add the same
                    // copy, so matches keep their original order, and apps then holds new AppInfo
                    // objects rather than the entries of filteredApps.
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < filteredApps.size(); i++) {
                        String name = filteredApps.get(i).name.toLowerCase();
                        if (name.toLowerCase().startsWith(constraint.toString())) {
                            AppInfo in = new AppInfo(filteredApps.get(i).name, filteredApps.get(i).icon, filteredApps.get(i).packageName,
                                    filteredApps.get(i).version, filteredApps.get(i).url, filteredApps.get(i).size, filteredApps.get(i).updatedTime);
                            filtered.add(in);
                        } else if (name.toLowerCase().contains(constraint.toString())) {
                            AppInfo in = new AppInfo(filteredApps.get(i).name, filteredApps.get(i).icon, filteredApps.get(i).packageName,
                                    filteredApps.get(i).version, filteredApps.get(i).url, filteredApps.get(i).size, filteredApps.get(i).updatedTime);
                            filtered.add(in);
                        }

                    }

                    filterResults.count = filtered.size();
                    filterResults.values = filtered;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering stores an ArrayList<AppInfo> in values
                // on both paths.
                apps = (ArrayList<AppInfo>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
