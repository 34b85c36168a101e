/*
 * Lets the user pick a district and then a street, and returns the result as an address string.
 * initView parses a district list from the cbd.json asset with Gson and shows it in a first
 * fragment tagged "first". Picking a district replaces that fragment with a street list for the
 * district, pushed on the back stack. Picking a street returns "上海 district street" as RESULT_OK
 * under UserSetActivity.ADDRESS_KEY and finishes. The activity serves as the selection listener
 * for both fragments.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.litesuits.go.SmartExecutor;
import com.mivobex.bean.other.CBD;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.fragment.CBDFirstFragment;
import com.mivobex.fitcess.module.user.fragment.CBDSecondFragment;
import com.mivobex.utils.SoftInputUtils;
import com.mivobex.utils.WeakHandler;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ModifyUserAddressActivity extends BaseActivity implements CBDFirstFragment.OnCBDSelectedListener, CBDSecondFragment.OnStreetClickListener {

    FragmentManager fragmentManager;

    List<CBD> cbdList;

    Fragment firstFragment;

    WeakHandler weakHandler;

    SmartExecutor smartExecutor;


    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_modify_user_address);
        setActionBarStyle("选择地区");
    }

    @Override
    public void initView() {
        super.initView();
        fragmentManager = getSupportFragmentManager();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open("cbd.json"));
            // The TypeToken keeps the List<CBD> element type, which a plain class literal would
            // lose to erasure.
            cbdList = new Gson().fromJson(inputStreamReader, new TypeToken<List<CBD>>() {
            }.getType());
            if (inputStreamReader != null) {
                // Close failures are ignored; a failure in open or parsing jumps to the outer
                // catch, and then no fragment is shown.
                try {
                    inputStreamReader.close();
                } catch (Exception e) {

                }
            }

            Bundle b = new Bundle();
            // The cast to ArrayList supplies the Serializable type Bundle requires; Gson builds an
            // ArrayList for a List target.
            b.putSerializable(Constants.CBDLIST, (ArrayList) cbdList);
            firstFragment = CBDFirstFragment.getInstance(b);

            // The tag lookup avoids adding a second list fragment when the fragment manager has
            // restored one after the activity was recreated.
            if (fragmentManager.findFragmentByTag("first") == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.content_layout, firstFragment, "first");
                fragmentTransaction.commit();
            } else {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // hideAllFragments commits its own separate transaction before this one shows the
                // tagged fragment.
                hideAllFragments();
                fragmentTransaction.show(fragmentManager.findFragmentByTag("first"));
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener() {
        // The keyboard is closed before going back; when the street list is showing, Back pops it
        // and reveals the district list.
        rlLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftInputUtils.closedSoftInput(ModifyUserAddressActivity.this);
                onBackPressed();
            }
        });
    }

    public void hideAllFragments() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null) fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCBDSelect(int position, CBD cbd) {
        Bundle b = new Bundle();
        b.putSerializable(Constants.STREETLIST, (ArrayList) cbd.streets);
        Fragment fragment = CBDSecondFragment.getInstance(b);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_layout, fragment);
        // Putting the replace on the back stack lets Back undo it and restore the district list.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onStreetItemClick(int position, CBD.Street street) {
        // For a street with belongName "A" and name "B" the result is "上海 A B".
        String address = String.format("上海 %s %s", street.belongName, street.name);
        Intent intent = new Intent();
        intent.putExtra(UserSetActivity.ADDRESS_KEY, address);
        setResult(RESULT_OK, intent);
        finish();
    }

}
