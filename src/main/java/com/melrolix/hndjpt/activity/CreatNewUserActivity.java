/*
 * Edits a member account. The static isNewUser flag picks the mode: a blank form under the
 * logged-in member's department, or a form filled from a DeptAndMemberEntity extra. Input comes
 * from text fields and from two radio groups that write the gender and isViewRealName strings. A
 * role dialog fills selectedRoles and roleTv, and department pickers report back through one
 * receiver registered for two broadcast actions. On save, onClick validates the inputs in a fixed
 * order and runs SaveMemberTask on a new thread while a loading dialog shows. buildMemberEntity
 * assembles an entity from the current screen state.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.DeptAndMemberEntity;
import com.melrolix.hndjpt.entity.Role;
import com.melrolix.hndjpt.utils.RoleChecker;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CreatNewUserActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(id=R.id.backBtnText,click="onClick")
	TextView backBtnText;
	
	TextView backBtn;
	
	@ViewInject(id=R.id.addBtn,click="onClick")
	Button addBtn;
	
	@ViewInject(id=R.id.titleTv,click="onClick")
	TextView titleTv;
	
	@ViewInject(id=R.id.depart_tv,click="onClick")
	TextView departTv;
	
	@ViewInject(id=R.id.range_tv,click="onClick")
	TextView rangeTv;
	
	@ViewInject(id=R.id.role_tv,click="onClick")
	TextView roleTv;
	
	@ViewInject(id=R.id.delete_tv,click="onClick")
	TextView deleteTv;
	
	@ViewInject(id=R.id.mobile_et)
	EditText mobileEt;
	
	@ViewInject(id=R.id.name_et)
	EditText nameEt;
	
	@ViewInject(id=R.id.sort_et)
	EditText sortEt;
	
	@ViewInject(id=R.id.nick_name_et)
	EditText nickNameEt;
	
	@ViewInject(id=R.id.email_et)
	EditText emailEt;
	
	@ViewInject(id=R.id.address_et)
	EditText addressEt;
	
	private RadioGroup genderGroup=null;
	RadioButton maleRadio=null;
	RadioButton femaleRadio=null;
	
	private RadioGroup realNameGroup=null;
	RadioButton yesRadio=null;
	RadioButton noRadio=null;
	
	// true：新建用户；false：修改传入的用户
	public static boolean isNewUser=true;
	/**
	 * Static like isNewUser, so the value is shared by every instance and readable from other
	 * classes; onClick sets isSelectingRangeDept to false before opening the department picker and
	 * to true before opening the range picker.
	 */
	public static boolean isSelectingDept = false;
	public static boolean isSelectingRangeDept = false;
	/**
	 * Only assigned in the edit branch of initData; buildMemberEntity reads its id and type.
	 */
	DeptAndMemberEntity editedMember;
	
	Context context;
	
	Handler handler = new UserSaveHandler(this);
	/**
	 * deptId is the member's own department id; scopeDeptId is the approval range department id,
	 * which the delete action resets to an empty string and which the save check requires for
	 * certain roles.
	 */
	String deptId;
	String scopeDeptId;
	
	Dept dept;
	String deptName;
	
	String gender="0";// 0:男性，1:女性
	String isViewRealName="true";// 是否可查看真实姓名
	
	/**
	 * Holds role ids, not display names; joinSelectedRoles joins them for the role checks in
	 * onClick.
	 */
	List<String> selectedRoles = new ArrayList<String>();
	
	/**
	 * Twelve role ids matched to R.array.RoleArrayName by index: buildMemberEntity takes
	 * roleIds[j] for a display name found at roleNames[j], so both arrays must keep the same
	 * order.
	 */
	String[] roleIds = new String[]{"SMS_MESSAGER","SMS_UNICOM_MANAGER","SMS_PARTY_MANAGER",
			"SMS_VIDEO_MANAGER","SMS_VIDEO_APPROVED_MANAGER","SMS_DIRECTOR_MESSAGER","SMS_DEPT_LEADER","SMS_MANAGER","SMS_TEMP_APPOVER",
			"SMS_SITE_MANAGER","SMS_NOTICE_MANAGER","SMS_NOTICE_APPOVER"};
	
	String[] roleNames;
	
	
	/**
	 * Joins selectedRoles with commas and no trailing separator, e.g. [SMS_MANAGER,
	 * SMS_SITE_MANAGER] gives "SMS_MANAGER,SMS_SITE_MANAGER"; an empty list gives an empty string,
	 * on which every contains check in onClick is false.
	 */
	final String joinSelectedRoles()
	{
		String value = "";
		for (int i = 0; i < selectedRoles.size(); i++) {
			if(i==selectedRoles.size()-1)
				value+=selectedRoles.get(i);
			else 
				value+=(selectedRoles.get(i)+",");
		}
		value = value.substring(0, value.length());
		return value;
	}
	
	// 根据界面输入组装要保存的用户信息，角色按显示的角色名匹配出角色id
	static DeptAndMemberEntity buildMemberEntity(CreatNewUserActivity activity)
	{
		DeptAndMemberEntity entity = new DeptAndMemberEntity();
		List<Role> roles = new ArrayList<Role>();
		String roleText = activity.roleTv.getText().toString();
		// split drops trailing empty strings, so the trailing comma left by initData ("A,B,")
		// still yields only A and B; a name not found in roleNames adds no role, and a name
		// written twice adds two roles.
		if(StringUtils.isNotEmpty(roleText))
		{
			String[] names = roleText.split(",");
			for (int i = 0; i < names.length; i++) {
				for (int j = 0; j < activity.roleNames.length; j++) {
					if(names[i].equals(activity.roleNames[j]))
					{
						Role role = new Role();
						role.setId(activity.roleIds[j]);
						role.setName(activity.roleNames[j]);
						roles.add(role);
					}
				}
			}
		}
		entity.setScopeDeptId(activity.scopeDeptId);
		entity.setScopeDeptName(activity.rangeTv.getText().toString());
		// The department text is stored as the entity's name, the same field initData reads back
		// into departTv.
		entity.setName(activity.departTv.getText().toString());
		entity.setRealName(activity.nameEt.getText().toString());
		entity.setNickName(activity.nickNameEt.getText().toString());
		entity.setMobile(activity.mobileEt.getText().toString());
		entity.setEmail(activity.emailEt.getText().toString());
		entity.setAddress(activity.addressEt.getText().toString());
		entity.setSort(activity.sortEt.getText().toString());
		entity.setDeptId(activity.deptId);
		entity.setId(activity.editedMember.getId());
		entity.setGender(activity.gender);
		entity.setIsViewRealName(activity.isViewRealName);
		entity.setType(activity.editedMember.getType());
		entity.setRoles(roles);
		return entity;
	}
	
	
	@Override
	public void initContentView() {
		super.setContentView(R.layout.creat_new_user_view);
		context = this;
		
		// The same receiver object is registered for both department actions and stays registered
		// until onDestroy.
		CreatNewUserActivity.super.registerReceiver(receiver,new IntentFilter("SELECTED_ONE_DEPART_BROADCAST"));
		CreatNewUserActivity.super.registerReceiver(receiver,new IntentFilter("SELECTED_ONE_RANGE_DEPART_BROADCAST"));
		roleNames = this.getResources().getStringArray(R.array.RoleArrayName);
	}

	@Override
	public void initData() {
		super.initData();
		// New user: the department defaults to the logged-in member's own; scopeDeptId is not set
		// here.
		if(isNewUser)
		{
			titleTv.setText("新建用户");
			departTv.setText(BaseApplication.instance.getMember().getDeptName());
			deptId = BaseApplication.instance.getMember().getDeptId();
		}
		else
		{
			titleTv.setText("修改用户");
			// The entity must arrive as a serializable extra under the key DeptAndMemberEntity.
			editedMember = (DeptAndMemberEntity) CreatNewUserActivity.super.getIntent().getExtras().getSerializable("DeptAndMemberEntity");
			deptId = editedMember.getDeptId();
			scopeDeptId = editedMember.getScopeDeptId();
			if(editedMember!=null)
			{
				departTv.setText(editedMember.getName());
				nameEt.setText(editedMember.getRealName());
				nickNameEt.setText(editedMember.getNickName());
				mobileEt.setText(editedMember.getMobile());
				emailEt.setText(editedMember.getEmail());
				sortEt.setText(editedMember.getSort());
				addressEt.setText(editedMember.getAddress());
				rangeTv.setText(editedMember.getScopeDeptName());
				userType = editedMember.getType();
				
				// A gender other than "1" or "0" leaves gender at its default "0" and checks no
				// radio here.
				if("1".equals(editedMember.getGender()))
				{
					gender = "1";
					// The radio buttons are looked up in initListener, so they must already be
					// assigned when this branch runs.
					femaleRadio.setChecked(true);
				}
				else if("0".equals(editedMember.getGender()))
				{
					gender = "0";
					maleRadio.setChecked(true);
				}
				
				
				if("true".equals(editedMember.getIsViewRealName()))
				{
					isViewRealName = "true";
					yesRadio.setChecked(true);
				}
				else if("false".equals(editedMember.getIsViewRealName()))
				{
					isViewRealName = "false";
					noRadio.setChecked(true);
				}
				
				// Rebuilds both forms of the roles: roleTv gets each display name followed by a
				// comma (A and B give "A,B,"), while selectedRoles gets the matching ids.
				selectedRoles.clear();
				List<Role> roles = editedMember.getRoles();
				String roleNames = "";
				for (int i = 0; i < roles.size(); i++) {
					Role role = roles.get(i);
					roleNames+=role.getName()+",";
					selectedRoles.add(role.getId());
				}
				
				roleTv.setText(roleNames);
				deptId = editedMember.getDeptId()+"";
				scopeDeptId = editedMember.getScopeDeptId()+"";
			}
		}
	}
	
	
	
	@Override
	public void initListener() {
		super.initListener();
		// These views have no ViewInject annotation, so they are found by id here before the
		// listeners are attached.
		genderGroup=(RadioGroup)CreatNewUserActivity.super.findViewById(R.id.rp);
		maleRadio=(RadioButton)CreatNewUserActivity.super.findViewById(R.id.male);
		femaleRadio=(RadioButton)CreatNewUserActivity.super.findViewById(R.id.female);
		
		realNameGroup=(RadioGroup)CreatNewUserActivity.super.findViewById(R.id.real_name_rp);
		yesRadio=(RadioButton)CreatNewUserActivity.super.findViewById(R.id.yes);
		noRadio=(RadioButton)CreatNewUserActivity.super.findViewById(R.id.no);
		
		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener());
		realNameGroup.setOnCheckedChangeListener(new RealNameCheckedListener());
	}

	private String userType="普通";
	
	/**
	 * Keeps gender in step with the checked button: male gives "0", female "1", and any other id
	 * leaves it unchanged.
	 */
	private final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public final void onCheckedChanged(RadioGroup group, int checkedId) {
			if(maleRadio.getId()==checkedId)
			{
				gender="0";
			}
			else if(femaleRadio.getId()==checkedId)
			{
				gender="1";
			}
		}
		
	}
	
	/**
	 * Yes gives "true", no gives "false", and any other id leaves isViewRealName unchanged.
	 */
	private final class RealNameCheckedListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public final void onCheckedChanged(RadioGroup group, int checkedId) {
			if(yesRadio.getId()==checkedId)
			{
				isViewRealName="true";
			}
			else if(noRadio.getId()==checkedId)
			{
				isViewRealName="false";
			}
		}
		
	}
	
	LoadingDialogView loadingDialog;
	@Override
	public void onClick(View v) {
		// 检查输入是否完整，包括：姓名，电话，顺序号，审批范围
		if(v==backBtn||v==backBtnText)
		{
			this.finish();
		}
		else if(v==addBtn)
		{
			// Checks run in order and stop at the first failure, so only one toast shows. The
			// order is name, mobile, a non-blank sort number of at most nine characters
			// (1234567890 fails), then the scope rule.
			boolean checkResult = true;
			String name = nameEt.getText().toString();
			String mobile = mobileEt.getText().toString();
			if(name==null||"".equals(name))
			{
				checkResult = false;
				Toast.makeText(context, "请填写名字", 0).show();
			}
			else if(mobile==null||"".equals(mobile))
			{
				checkResult = false;
				Toast.makeText(context, "请填写手机号", 0).show();
			}
			else if(StringUtils.isBlank(sortEt.getText().toString()))
			{
				checkResult = false;
				Toast.makeText(context, "请填写顺序号", 0).show();
			}
			else if(sortEt.getText().toString().length()>9)
			{
				checkResult = false;
				Toast.makeText(context, "排序号码最多九位数字", 0).show();
			}
			else
			{
				String roleNames = this.joinSelectedRoles();
				// Roles in this list need an approval range: if any of them is selected and
				// scopeDeptId is null or empty, the save is refused.
				if((roleNames.contains("SMS_DIRECTOR_MESSAGER")||roleNames.contains("SMS_MANAGER")||roleNames.contains("SMS_APROVER")
						||roleNames.contains("SMS_NOTICE_APPOVER")||roleNames.contains("SMS_VIDEO_MANAGER")
						||roleNames.contains("SMS_VIDEO_APPROVED_MANAGER"))&&StringUtils.isEmpty(scopeDeptId))
				{
					checkResult = false;
					Toast.makeText(context, "审批范围必须选择", 0).show();
				}
			}
			
			
			if(checkResult)
			{
				loadingDialog= new LoadingDialogView(context, "正在上传...");
				loadingDialog.show();
				// The save runs on a new thread while the loading dialog is already showing; the
				// task is given this activity.
				new Thread(new SaveMemberTask(this)).start();
			}
		}
		else if(v==departTv)
		{
			isSelectingRangeDept = false;
			Intent intent = new Intent();
			intent.setClass(context, SelectDeptActivity.class);
			intent.putExtra("IS_SELECT_ONE_DEPART", true);
			CreatNewUserActivity.super.startActivity(intent);
		}
		else if(v==rangeTv)
		{
			String roleNames = this.joinSelectedRoles();
			// The range picker opens only when a role in this list is selected; otherwise a toast
			// asks for a suitable role.
			if(roleNames.contains("SMS_DIRECTOR_MESSAGER")||roleNames.contains("SMS_MANAGER")||roleNames.contains("SMS_APROVER")
					||roleNames.contains("SMS_NOTICE_MANAGER")||roleNames.contains("SMS_NOTICE_APPOVER")
					||roleNames.contains("SMS_VIDEO_MANAGER")||roleNames.contains("SMS_VIDEO_APPROVED_MANAGER"))
			{
				isSelectingRangeDept = true;
				Intent intent = new Intent();
				intent.setClass(context, SelectDeptActivity.class);
				intent.putExtra("IS_SELECT_ONE_RANGE_DEPART", false);
				CreatNewUserActivity.super.startActivity(intent);
			}
			else 
			{
				ToastUtils.showToast(context, "请选择合适的角色");
			}
		}
		else if(v==roleTv)
		{
			// Only a user for whom RoleChecker.isSmsUnicomManager is true gets the dialog; it
			// lists the RoleArrayName entries, and RoleSelectListener is given the same array.
			if(RoleChecker.isSmsUnicomManager())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				String[] roleNames = CreatNewUserActivity.this.getResources().getStringArray(R.array.RoleArrayName);
				builder.setItems(roleNames,new RoleSelectListener(this, roleNames));
				builder.show();
			}
			else 
			{
				ToastUtils.showToast(context, "你不能为该用户添加角色");
			}
		}
		else if(v==deleteTv)
		{
			// Clears roles and range together, so a scope left over from removed roles cannot
			// satisfy the save check.
			selectedRoles.clear();
			roleTv.setText("");
			rangeTv.setText("");
			scopeDeptId = "";
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A single call removes the receiver for both actions registered in initContentView, since
		// the same object was used for each.
		CreatNewUserActivity.super.unregisterReceiver(receiver);
	}
	
	/**
	 * Initialized at construction, so it is non-null when initContentView registers it and when
	 * onDestroy unregisters it.
	 */
	BroadcastReceiver receiver = new DepartSelectReceiver(this);

	@Override
	protected void onResume()
	{
		super.onResume();
	}


}
