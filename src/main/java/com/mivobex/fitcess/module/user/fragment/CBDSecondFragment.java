/*
 * Shows the streets of a CBD, read as a serialized list under Constants.STREETLIST from the
 * fragment arguments, in the same fragment_choose_cbd layout as the first step. The host context
 * must implement OnStreetClickListener, which is checked in onAttach. Each tap hands the host the
 * row index and the matching street. Views are bound in onCreateView before initData fills the
 * adapter.
 */
package com.mivobex.fitcess.module.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivobex.bean.other.CBD;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.adapter.StreetAdapter;

import java.io.Serializable;
import java.util.List;

public class CBDSecondFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static Fragment getInstance(Bundle b){
		Fragment fragment = new CBDSecondFragment();
		if(b!=null){
			fragment.setArguments(b);
		}
		return fragment;
	}

	@BindView(R.id.listview)
	ListView listView;
	View mRootView ;
	List<CBD.Street> streetList ;
	StreetAdapter adapter ;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		 mRootView= inflater.inflate(R.layout.fragment_choose_cbd,container,false);
		ButterKnife.bind(this,mRootView);
		initData();
		return mRootView ;
	}

	protected void initData(){
		Serializable obj = getArguments().getSerializable(Constants.STREETLIST);
		try {
			// Erasure means only the List type is checked here. A non-list value is caught and
			// leaves the list with no adapter and no click handling.
			streetList = (List<CBD.Street>) obj ;
		}catch (ClassCastException e){
			return ;
		}
		adapter = new StreetAdapter();
		listView.setAdapter(adapter);
		adapter.setDatas(streetList);
		listView.setOnItemClickListener(CBDSecondFragment.this);
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if(listener!=null){
			// Row index i is used directly as the list index, so rows must follow streetList's
			// order as passed to the adapter.
			listener.onStreetItemClick(i,streetList.get(i));
		}
	}
	public OnStreetClickListener listener  ;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (OnStreetClickListener) context ;
		}catch (ClassCastException e){
			throw new ClassCastException("must impl" + context.toString());
		}
	}

	public interface OnStreetClickListener{
		void onStreetItemClick(int pos, CBD.Street street);
	}
}
