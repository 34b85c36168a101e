/*
 * Shows a list of CBD entries passed in through the fragment arguments and reports taps to the
 * host. getInstance stores the bundle, and onAttach requires the host context to implement
 * OnCBDSelectedListener. onCreateView inflates the layout, binds listView and fills it from the
 * serialized list under Constants.CBDLIST. A tap forwards the row index and the matching CBD to
 * the host.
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
import com.mivobex.fitcess.module.user.adapter.CBDAdapter;

import java.io.Serializable;
import java.util.List;

public class CBDFirstFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static Fragment getInstance(Bundle b){
		Fragment fragment = new CBDFirstFragment();
		if(b!=null){
			fragment.setArguments(b);
		}
		return fragment;
	}

	@BindView(R.id.listview)
	ListView listView;
	View rootView ;
	List<CBD> cbdList ;
	CBDAdapter cbdAdapter ;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		 rootView= inflater.inflate(R.layout.fragment_choose_cbd,container,false);
		ButterKnife.bind(this,rootView);
		initData();
		return rootView ;
	}

	protected void initData(){
		// Needs arguments to be set, and getInstance sets them only for a non-null bundle.
		Serializable object = getArguments().getSerializable(Constants.CBDLIST);
		try {
			// Generic types are erased, so this cast checks only that the object is a List.
			// Anything else ends setup early, with no adapter and no click listener.
			cbdList = (List<CBD>)object;
		}catch (Exception e){
			return ;
		}

		cbdAdapter = new CBDAdapter();
		listView.setAdapter(cbdAdapter);
		cbdAdapter.setDatas(cbdList);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if(listener!=null){
			listener.onCBDSelect(i,cbdList.get(i));
		}
	}

	public OnCBDSelectedListener listener ;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			listener = (OnCBDSelectedListener) context ;
		}catch (ClassCastException e){
			throw new ClassCastException(context.toString() + "must implement OnArticleSelectedListener");
		}
	}

	public interface OnCBDSelectedListener{
		void onCBDSelect(int pos,CBD cbd);
	}
}
