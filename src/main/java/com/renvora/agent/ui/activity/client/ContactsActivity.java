/*
 * Reads every contact from the device's contacts provider, makes a copy of each with an uppercase
 * initial letter taken from its pinyin, sorts the copies by that letter and shows them in a list
 * with a letter index bar. Touching a letter scrolls the list to the first row under that letter.
 * Tapping a row hands the contact's name and phone number back to the caller with result code 101
 * and closes the screen. onInitData uses the list and index views that onInitView looks up, so
 * onInitView has to run first.
 */
package com.renvora.agent.ui.activity.client;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.agent.R;
import com.renvora.agent.adapter.ContactsAdapter;
import com.renvora.agent.model.CharacterParser;
import com.renvora.agent.model.ContactsModel;
import com.renvora.agent.model.PinyinComparator;
import com.renvora.agent.ui.view.MyLetterAlistView;
import com.caldador.core.view.core.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录列表获取联系人信息
 */
public class ContactsActivity extends BaseActivity {

	private ListView lv_contacts;
	private MyLetterAlistView ma_contacts;
	/**
	 * Raw contacts in provider order, filled by readAllContacts; they carry no sort letters.
	 */
	private List<ContactsModel> contactsModels; //获取的所有联系人信息
	/**
	 * Copies of contactsModels with sort letters, in sorted order. The adapter and the row click
	 * handler both index into this list, so a row position maps straight to an entry here.
	 */
	private List<ContactsModel> sortContactsModels;
	private ContactsAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contacts);
	}

	@Override
	protected void onInitView() {
		lv_contacts = (ListView) findViewById(R.id.lv_contacts);
		ma_contacts = (MyLetterAlistView) findViewById(R.id.ma_contacts);
	}

	@Override
	protected void onInitData() {
		contactsModels = new ArrayList<ContactsModel>();
		pinyinComparator = new PinyinComparator();
		characterParser = CharacterParser.getInstance();
		
		readAllContacts();//获取所有联系人
		// With no contacts, no adapter and no letter or click listeners are attached, so the list
		// stays empty.
		if (contactsModels.size() != 0) {
			sortContactsModels = filledData(contactsModels);
			// Compares by initial letter only. Collections.sort is stable, so contacts sharing a
			// letter keep the provider's order.
			Collections.sort(sortContactsModels, new Comparator<ContactsModel>() {
				@Override
				public int compare(ContactsModel c1, ContactsModel c2) {
					return PinyinComparator.compareLetters(c1.getSortLetters(), c2.getSortLetters());
				}
			});
			adapter = new ContactsAdapter(this, sortContactsModels);
			lv_contacts.setAdapter(adapter);
			
			ma_contacts.setOnTouchingLetterChangedListener(new LetterListViewListener());
			
			lv_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(ContactsActivity.this, AddReportCustomerActivity.class);
					intent.putExtra("name", sortContactsModels.get(position).getName());
					intent.putExtra("phone", sortContactsModels.get(position).getPhoneNumber());
					// The caller receives result code 101 with the extras "name" and "phone". The
					// class named in the intent is not started from here.
					setResult(101, intent);
					finish();
				}
			});
		}
	}
	
	/**
	 * 获取手机通讯录联系人（无重复）
	 */
	public void readAllContacts() {

		// Queries all contacts with every column. A second query per contact then reads that
		// contact's phone rows.
		Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

		int nameIndex = 0;
		int idIndex = 0;
		// Column indexes are looked up only when rows exist. With an empty cursor the loop below
		// never runs, so the default 0 is never used.
		if (cursor.getCount() > 0) {
			idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
		}

		while (cursor.moveToNext()) {
			String phonenumber = "";
			String contactId = cursor.getString(idIndex);
			String name = cursor.getString(nameIndex);

			Log.d("Contacts", name);
			// The selection is built by concatenating the contact ID, giving for example
			// Phone.CONTACT_ID + "=42".
			Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ "="
							+ contactId, null, null);
			int phoneidex = 0;
			if (phone.getCount() > 0) {
				// 取得电话号码
				phoneidex = phone
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			}
			// 多个号码时保留最后一个
			while (phone.moveToNext()) {
				// Each pass overwrites phonenumber, so a contact with numbers A then B keeps B. A
				// contact with no phone rows keeps "".
				phonenumber = phone.getString(phoneidex);
				Log.d("Contacts", phonenumber);
			}
			phone.close();
			// One model is built per contact row, so each contact appears once however many
			// numbers it has.
			ContactsModel cont = new ContactsModel();
			cont.setName(name);
			cont.setPhoneNumber(phonenumber);
			contactsModels.add(cont);
		}
		cursor.close();
	}
	
	private class LetterListViewListener implements MyLetterAlistView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Asks the adapter for the first position whose section matches the touched letter's
			// first character. A result of -1 means no contact starts with it, so the list does
			// not move.
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				lv_contacts.setSelection(position);
			}
		}
	}

	/**
	 * 为ListView填充数据
	 * @param date
	 * @return
	 */
	private List<ContactsModel> filledData(List<ContactsModel> date) {
		// Builds new model objects instead of changing the input, so contactsModels keeps entries
		// without sort letters.
		List<ContactsModel> mSortList = new ArrayList<ContactsModel>();

		for (int i = 0; i < date.size(); i++) {
			ContactsModel contactsModel = new ContactsModel();
			contactsModel.setName(date.get(i).getName());
			contactsModel.setPhoneNumber(date.get(i).getPhoneNumber());
			
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i).getName());
			// Takes the first pinyin character in uppercase; for example, pinyin starting "zhang"
			// gives "Z".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				contactsModel.setSortLetters(sortString.toUpperCase());
			} else {
				contactsModel.setSortLetters("#");
			}

			mSortList.add(contactsModel);
		}
		return mSortList;

	}
}
