/*
 * Shows a grid of friends loaded with one "user/getElites" request. The progress dialog is shown
 * before the request goes out. FriendsResponseHandler gets this activity, and through it the
 * friends list and friendsGrid fields, which it can fill.
 */
package com.torsabex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.torsabex.R;
import com.torsabex.bean.Friend;
import com.torsabex.net.ApiClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class StatFriends extends BaseActivity {
    private ImageView backButton;
    GridView friendsGrid;

    List<Friend> friends;
    Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_friends);
        activityContext = this;
        backButton = (ImageView) findViewById(R.id.backButton);
        friendsGrid = (GridView) findViewById(R.id.friendsGrid);

        backButton.setOnClickListener(new FriendsBackClickListener(this));

        progressDialog.show();
        loadFriends();
    }

    public void loadFriends() {
        RequestParams params = new RequestParams();
        // Offset 0 with a page size of 10000 fetches the list as a single page.
        params.put("offsetIndex", 0);
        params.put("pageSize", 10000);
        ApiClient.request("user/getElites", params, new FriendsResponseHandler(this));
    }
}
