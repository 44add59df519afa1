/*
 * Form for adding or editing a site, with up to four photos, saved in one multipart POST. onResume
 * (while site is unset) and onNewIntent call loadSiteInfo, which reads a SiteEntity from the
 * "KEY_SITE_ENTITY" extra. A non-empty id switches to edit mode and fills the fields and photo
 * slots from the comma-separated picList. Each photo view's tag holds that slot's current path.
 * onActivityResult updates one tag and the matching picList entry, and buildPicParts uploads only
 * slots whose path is local. The task answers through onSuccess or onError: success broadcasts the
 * site and closes the screen.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.utils.BitmapLoader;
import com.melrolix.hndjpt.utils.FileNameUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.ImgOptionMenuDialog;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers itself as the ServerBeansGetterTask listener, so the save request's result comes back
 * to onSuccess or onError below.
 */
public class CreateSiteActivity extends BaseActivity implements View.OnClickListener,ServerBeansGetterTask.ReceiveMessageListener{

	@ViewInject(id=R.id.title)
	TextView titleView;
	@ViewInject(id=R.id.siteAccount)
	EditText accountEdit;
	@ViewInject(id=R.id.siteName)
	EditText nameEdit;
	@ViewInject(id=R.id.latlonET,click="onClick")
	TextView latLonView;
	@ViewInject(id=R.id.macAddress)
	EditText macEdit;
	@ViewInject(id=R.id.unicomMaintainer)
	EditText maintainerEdit;
	@ViewInject(id=R.id.unicomMaintainerPhone)
	EditText maintainerPhoneEdit;
	@ViewInject(id=R.id.adminName)
	EditText adminNameEdit;
	@ViewInject(id=R.id.adminPhone)
	EditText adminPhoneEdit;
	@ViewInject(id=R.id.boxNum)
	EditText boxNumEdit;
	@ViewInject(id=R.id.submit_btn,click="onClick")
	Button submitButton;
	
	@ViewInject(click="onClick",id=R.id.backBtn)
	TextView backButton;
	@ViewInject(click="onClick",id=R.id.backBtnText)
	TextView backTextView;
	@ViewInject(id=R.id.normalOrError)
	RadioGroup statusGroup;
	@ViewInject(id=R.id.normal)
	RadioButton normalRadio;
	@ViewInject(id=R.id.error)
	RadioButton errorRadio;
	SiteEntity site;
	@ViewInject(id=R.id.siteImg_0,click="onClick")
	ImageView siteImage0;
	@ViewInject(id=R.id.siteImg_1,click="onClick")
	ImageView siteImage1;
	@ViewInject(id=R.id.siteImg_2,click="onClick")
	ImageView siteImage2;
	@ViewInject(id=R.id.siteImg_3,click="onClick")
	ImageView siteImage3;
	boolean fromNewIntent;
	LoadingDialogView loadingDialog;
	
	@Override
	public void initContentView() {
		setContentView(R.layout.create_new_site);
	}
	
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void initListener() {
		super.initListener();
	}
	
	
	/**
	 * The extra must be present: a missing site makes the very next line throw
	 * NullPointerException.
	 */
	private void loadSiteInfo(){
		Intent intent = getIntent();
		site = (SiteEntity) intent.getSerializableExtra("KEY_SITE_ENTITY");
		latLonView.setText("经度:"+site.getLon()+"  纬度:"+site.getLat());
		if(StringUtils.isNotEmpty(site.getId())){
			titleView.setText("编辑站点");
			String picList = site.getPicList();
			if(StringUtils.isNotEmpty(picList)){
				// The limit of -1 keeps trailing empty entries so slots stay aligned. For example,
				// "a,,c," gives ["a","","c",""], which is four slots.
				picPaths = Arrays.asList(picList.split(",", -1));
				for(int i=0;i<picPaths.size();i++){
					String path = picPaths.get(i);
					// Finds slot i by adding i to the id of siteImg_0, which works only while
					// siteImg_0 to siteImg_3 have consecutive ids and picList has at most four
					// entries.
					ImageView image = (ImageView) findViewById(R.id.siteImg_0+i);
					loadImage(image, path, i);
				}
			}
			accountEdit.setText(site.getAccount());
			nameEdit.setText(StringUtils.nullToEmpty(site.getName()));
			boolean status = site.getStatus();
			if(status == true){
				normalRadio.setChecked(true);
				errorRadio.setChecked(false);
			}else{
				normalRadio.setChecked(false);
				errorRadio.setChecked(true);
			}
			macEdit.setText(StringUtils.nullToEmpty(site.getMacAddr()));
			maintainerEdit.setText(StringUtils.nullToEmpty(site.getUnicomMaintainer()));
			maintainerPhoneEdit.setText(StringUtils.nullToEmpty(site.getUnicomMaintainerPhone()));
			adminNameEdit.setText(StringUtils.nullToEmpty(site.getAdminName()));
			adminPhoneEdit.setText(StringUtils.nullToEmpty(site.getAdminPhone()));
			boxNumEdit.setText(StringUtils.nullToEmpty(site.getBoxNum()));
		}else{
			titleView.setText("添加站点");
			// Only new sites force the submit button visible; edit mode keeps the layout's
			// visibility.
			submitButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void showImageMenu(ImageView v,int index){
		ImgOptionMenuDialog menu = new ImgOptionMenuDialog(this, v,site,index);
		menu.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result carries the picked paths plus the view id and slot index passed through as
		// extras; both default to -1.
		if(requestCode==5&&resultCode==RESULT_OK){
			ArrayList<String> paths = data.getStringArrayListExtra("select_result");
			if(paths!=null && paths.size()>0){
				int imgId=data.getIntExtra("KEY_IMG_ID", -1);
				int imgIndex = data.getIntExtra("KEY_IMG_INDEX", -1);
				ImageView v = (ImageView) findViewById(imgId);
				String oldPath = paths.get(0);
				// The tag is updated so both the picList text and buildPicParts on submit use the
				// new path.
				v.setTag(oldPath);
				loadImage(v, oldPath, 0);
				
				// Replaces the entry at imgIndex inside the stored picList. For example, "a,,c,d"
				// with index 1 and path "x" becomes "a,x,c,d". An empty picList yields an empty
				// buffer, so site's picList stays unchanged.
				String picList = site.getPicList();
				List<String> temArray = new ArrayList<String>();
				if(StringUtils.isNotEmpty(picList)){
					// The list from Arrays.asList is fixed-size but allows set, which is all the
					// loop needs.
					List<String> tempPaths = Arrays.asList(picList.split(",", -1));
					for(int i=0;i<tempPaths.size();i++){
						if(imgIndex==i){
							tempPaths.set(imgIndex, oldPath);
						}
					}
					temArray = tempPaths;
				}
				StringBuffer copyPicList = new StringBuffer();
				for(String p : temArray){
					copyPicList.append(p+",");
				}
				String temStr = copyPicList.toString();
				if(temStr.endsWith(",")){
					// Drops the trailing comma; the buffer length equals temStr's length.
					site.setPicList(temStr.substring(0, copyPicList.length()-1));
				}
			}
		}
	}
	
	private List<String> picPaths = new ArrayList<String>();
	
	private void loadImage(ImageView v,String path,int index){
		if(StringUtils.isNotEmpty(path) && !"null".equals(path)){
			v.setTag(path);
			// Paths under imageDownloadPath are server-relative and get the server prefix. Any
			// other path is read as a local file. Both are cropped to 120x90.
			if(!path.startsWith(StoragePaths.imageDownloadPath)){
				Picasso.with(CreateSiteActivity.this)
				.load(new File(path)).resize(120, 90).placeholder(R.drawable.image_loading)
				.error(R.drawable.icon_load_error).centerCrop().into(v);
			}else{
				Picasso.with(CreateSiteActivity.this)
				.load("http://203.0.113.10:8080/sms"+path).resize(120, 90).placeholder(R.drawable.image_loading)
				.error(R.drawable.icon_load_error).centerCrop().into(v);
			}
			
		}else{
			// Empty paths and the literal "null" get a placeholder image chosen by slot index, and
			// the tag is left as it was.
			Picasso.with(CreateSiteActivity.this)
			.load("http://203.0.113.10:8081/site_json/no_pic_"+index+".png").resize(120, 90).placeholder(R.drawable.image_loading)
			.error(R.drawable.icon_load_error).centerCrop().into(v);
		}
	}
	
	/**
	 * Reads the four slot tags in order. It re-encodes each non-empty local path as a JPEG at
	 * quality 100 in memory, keyed "pic0" to "pic3" by slot. If only slot 2 holds a new local
	 * file, the map has one entry, "pic2". Server paths are skipped because they already exist
	 * there.
	 */
	private Map<String,InputStreamBody> buildPicParts(){
		Map<String, InputStreamBody> picParts = new HashMap<String, InputStreamBody>();
		List<String> picPaths = new ArrayList<String>();
		
		String path1 = (String) siteImage0.getTag();
		String path2 = (String) siteImage1.getTag();
		String path3 = (String) siteImage2.getTag();
		String path4 = (String) siteImage3.getTag();
		picPaths.add(path1);
		picPaths.add(path2);
		picPaths.add(path3);
		picPaths.add(path4);
		for(int i=0;i<picPaths.size();i++){
			String picPath = picPaths.get(i);
			if(StringUtils.isNotEmpty(picPath) && !picPath.startsWith(StoragePaths.imageDownloadPath)){
				String key = "pic"+i;
				Bitmap bitmap = BitmapLoader.decodeSampledBitmap(picPath);
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
				byte[] imageBytes = baos.toByteArray();     
				ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);     
				String fileName = FileNameUtils.getFileName(picPath);
				InputStreamBody isb = new InputStreamBody(bais, fileName);  
				picParts.put(key, isb);
			}
		}
		return picParts;
	}
	
	@Override
	public void onClick(View v) {
		if(v==submitButton){
			// The dialog is shown before validation and hidden again in the else branch below when
			// a check fails.
			loadingDialog = new LoadingDialogView(this, "正在提交数据...");
			loadingDialog.show();
			int checkStatus = 1;
			
			// Checks account, then name, then MAC. Only the first empty field is reported.
			if(StringUtils.isEmpty(getTextViewString(accountEdit))){
				ToastUtils.showToast(this, "站点账号不能为空");
				checkStatus = 0;
			}else if(StringUtils.isEmpty(getTextViewString(nameEdit))){
				ToastUtils.showToast(this, "站点名称不能为空");
				checkStatus = 0;
			}else if(StringUtils.isEmpty(getTextViewString(macEdit))){
				ToastUtils.showToast(this, "MAC地址不能为空");
				checkStatus = 0;
			}
			
			if(checkStatus!=0){
				ServerBeansGetterTask<ServerResponse> task = new ServerBeansGetterTask<>(ServerResponse.class,this);
				List<NameValuePair> nameParts = new ArrayList<NameValuePair>();
				String account = getTextViewString(accountEdit);
				nameParts.add(new BasicNameValuePair("account", account));
				String lat=site.getLat()+""; 
				nameParts.add(new BasicNameValuePair("lat", lat));
				String lon=site.getLon()+"";
				nameParts.add(new BasicNameValuePair("lon", lon));
				String name = getTextViewString(nameEdit);
				nameParts.add(new BasicNameValuePair("name", name));
				String mac = getTextViewString(macEdit);
				nameParts.add(new BasicNameValuePair("macAddr", mac));
				// Status is "true" only when the checked radio is the normal one.
				boolean  normalOrError =  normalRadio.getId()==statusGroup.getCheckedRadioButtonId();
				String statusStr = String.valueOf(normalOrError);
				nameParts.add(new BasicNameValuePair("status", statusStr));
				String maintainer = getTextViewString(maintainerEdit);
				nameParts.add(new BasicNameValuePair("unicomMaintainer", maintainer));
				String maintainerPhone = getTextViewString(maintainerPhoneEdit);
				nameParts.add(new BasicNameValuePair("unicomMaintainerPhone", maintainerPhone));
				String adminName = getTextViewString(adminNameEdit);
				nameParts.add(new BasicNameValuePair("adminName", adminName));
				String adminPhone = getTextViewString(adminPhoneEdit);
				nameParts.add(new BasicNameValuePair("adminPhone", adminPhone));
				String boxNum = getTextViewString(boxNumEdit);
				nameParts.add(new BasicNameValuePair("boxNum", boxNum));
				// Only edits send id and picList. A null tag concatenated with "" becomes "null",
				// which loadImage later treats as no picture.
				if(site!=null && StringUtils.isNotEmpty(site.getId())){
					String siteId = site.getId();
					nameParts.add(new BasicNameValuePair("id", siteId));
					String pic1 = StringUtils.nullToEmpty(siteImage0.getTag()+"");
					String pic2 = StringUtils.nullToEmpty(siteImage1.getTag()+"");
					String pic3 = StringUtils.nullToEmpty(siteImage2.getTag()+"");
					String pic4 = StringUtils.nullToEmpty(siteImage3.getTag()+"");
					String picListStr = pic1+","+pic2+","+pic3+","+pic4;
					nameParts.add(new BasicNameValuePair("picList", picListStr));
				}
				HttpUriRequest request = HttpUtils.createMultipartPost("http://203.0.113.10:8080/sms/rest/site/save", nameParts, buildPicParts());
				task.execute(request);
			}else{
				loadingDialog.hidden();
			}
			
		}else if(v == backButton || v==backTextView){
			finish();
		}else if(v ==latLonView){
			// The current site goes to the coordinate editor and this screen finishes.
			Intent intent = new Intent(this, SiteLatLonModifyActivity.class);
			intent.putExtra("KEY_SITE_ENTITY", site);
			startActivity(intent);
			finish();
		}else if(v==siteImage0){
			showImageMenu(siteImage0, 0);
		}else if(v==siteImage1){
			showImageMenu(siteImage1, 1);
		}else if(v==siteImage2){
			showImageMenu(siteImage2, 2);
		}else if(v==siteImage3){
			showImageMenu(siteImage3, 3);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent makes loadSiteInfo read the new extra. The reload runs every time,
		// overwriting any edits in the form.
		setIntent(intent);
		fromNewIntent = true;
		loadSiteInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The form is filled only on the first resume, so unsaved edits in the fields survive
		// returning from the image picker.
		if(site==null){
			loadSiteInfo();
		}
	}

	@Override
	public void onStartRequest(int what) {
		
	}

	@Override
	public void onSuccess(int what, boolean isPaged, Serializable response) throws NullPointerException {
		ServerResponse result = (ServerResponse) response;
		loadingDialog.hidden();
		if(result!=null){
			String code = result.getRespCode();
			if(ServerResponse.ResponseCode.SUCCESS.getCode().equals(code)){
				ToastUtils.showToast(this, "保存成功");
				Intent intent = new Intent("com.melrolix.siteentity.broad");
				intent.putExtra("KEY_SITE_ENTITY", site);
				sendBroadcast(intent);
				finish();
			}else{
				ToastUtils.showToast(this, "保存失败");
				finish();
			}
		}
	}

	@Override
	public void onError(Exception e) {
		// On error only the dialog is hidden, so the form stays open for another try.
		loadingDialog.hidden();
	}
}
