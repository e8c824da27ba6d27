/*
 * Base for list screens. onCreate applies the layout, reads the class names once and binds them
 * into a vertical RecyclerView of plain text rows. Each row's label comes from the manifest
 * through PackageManager. A tap goes through onItemClick to Navigator with an explicit intent of
 * package name plus class name.
 */
package com.mivorio.dev699010.app738503;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the activities of getActivityClasses() in R.id.recycler, one row each labelled as in the
 * manifest. A tap opens that activity.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {
    private String[] activityClasses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before findViewById, since it sets the content view that holds
        // R.id.recycler.
        setUpActivity();

        // Kept in a field because both the adapter and onItemClick index into the same array.
        activityClasses = getActivityClasses();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() { return activityClasses.length; }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The root of simple_list_item_1 is a TextView, which is why onBindViewHolder
                // casts itemView to one.
                View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(getActivityLabel(activityClasses[position]));
                // The position is read at click time, not captured at bind time, so a row rebound
                // elsewhere opens its current entry.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { onItemClick(holder.getAdapterPosition()); }
                });
            }
        });
    }

    private CharSequence getActivityLabel(String activityClass) {
        PackageManager pm = getPackageManager();
        try {
            // With package p and entry "Gallery126571", the component is p.Gallery126571, and
            // loadLabel gives the label the manifest declares for it.
            return pm.getActivityInfo(new ComponentName(getPackageName(), getPackageName() + "." + activityClass), 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // An entry with no matching activity shows its raw name instead of failing the whole
            // list.
            return activityClass;
        }
    }

    @Override
    public void onItemClick(int position) {
        Navigator.navigate(this, new Intent().setClassName(this, getPackageName() + "." + activityClasses[position]));
    }
}
