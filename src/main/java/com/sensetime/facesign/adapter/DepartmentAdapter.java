/*
 * Lists a company's departments with each one's staff count, and lets the user rename or delete a
 * department from its row. Every row's touch listener tracks a horizontal swipe to reveal that
 * row's delete button, and it hides the button on the previously touched row. The touch listener
 * and the click listener share the formerView, canClick and disableDeleteBtn fields: a swipe sets
 * flags that make the next click do nothing, and the next rebind hide the button. Renaming and
 * deleting go through DataController callbacks, which then reload the department list by companyID
 * and redraw.
 */
package com.sensetime.facesign.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.facesign.R;
import com.sensetime.facesign.util.DataController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentAdapter extends BaseAdapter
{
    private LayoutInflater    listContainer;           //视图容器
    private List<HashMap<String, String>> listItems;            //数据集合
    private Context context;
    /**
     * The row touched most recently, so that touching another row can hide the delete button on
     * this one.
     */
    private View  formerView;
    /**
     * x is the finger position at ACTION_DOWN, and ux is the position at ACTION_UP. Their
     * difference decides whether the touch was a swipe.
     */
    private float  x;
    private float  ux;
    /**
     * False after a swipe, so that the next click is used up resetting it instead of opening the
     * rename dialog.
     */
    private boolean canClick=true;
    //当滑动一段距离然后弹起时,手指触碰时不应该背任何监听机制检测到,所以在onClick()监听内部做判断
    private boolean disableDeleteBtn=false;
    /**
     * One staff list per department, in the same order as listItems. Rows read its sizes by
     * position.
     */
    private List<List<Map<String,Object>>> contactList;

    public DepartmentAdapter(Context context,List<HashMap<String, String>> listItems,List<List<Map<String,Object>>> contactList) {
        this.context=context;
        this.listContainer=LayoutInflater.from(context);
        this.listItems=listItems;
        this.contactList=contactList;

    }

    @Override
    public int getCount() {
        // listItems must be non-null here. It is replaced whenever a reload returns.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public void toRefresh() {
        notifyDataSetChanged();
    }
    @Override
    public boolean isEnabled(int position) {
        // Rows are disabled for the list's own item selection. All row behaviour comes from the
        // listeners attached in getView.
        return false;
    }
    public final class ItemHolder{
        public TextView departmentName;
        public View itemDelete;
        public TextView totalNum;
    };
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemHolder itemHolder;
        if (convertView == null) {
            itemHolder = new ItemHolder();
            //获取列表项布局文件的视图
            convertView = listContainer.inflate(R.layout.department_list_item, null);

            //获取控件对象
            itemHolder.departmentName = (TextView) convertView.findViewById(R.id.deptNameItem);
            itemHolder.itemDelete=convertView.findViewById(R.id.item_delete);
            itemHolder.totalNum=(TextView) convertView.findViewById(R.id.totalNum);
            //设置控件集到convertView
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
            // After a swipe, the next recycled view that is bound has its delete button hidden
            // once, and the flag is cleared.
            if(disableDeleteBtn){
                itemHolder.itemDelete.setVisibility(View.INVISIBLE);
                disableDeleteBtn=false;
            }
        }
        //设置文字
        if (listItems != null && listItems.size() != 0) {
            itemHolder.departmentName.setText(listItems.get(position).get("departmentName"));
            // For example, a department with 5 staff shows "共5人". contactList must have an entry
            // at every position that listItems has.
            itemHolder.totalNum.setText("共"+contactList.get(position).size()+"人");
        }else{
            itemHolder.departmentName.setText(" ");
            itemHolder.totalNum.setText(" ");
        }
        // Listeners are attached again on every bind, so they always capture the row's current
        // position.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, a second tap on the row whose delete button is showing only hides
                // that button, and the event is consumed. Otherwise the previous row's button is
                // hidden and this row becomes formerView.
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    x = event.getX();
                    if (formerView!=null) {
                        if(formerView==v) {//手指再次点在同一个item上
                            if(v.findViewById(R.id.item_delete)!=null && v.findViewById(R.id.item_delete).getVisibility()==View.VISIBLE){
                                v.findViewById(R.id.item_delete).setVisibility(View.INVISIBLE);
                                return true;
                            }else if(v.findViewById(R.id.item_delete).getVisibility() == View.VISIBLE){
                                v.findViewById(R.id.item_delete).setVisibility(View.INVISIBLE);
                                return true;
                            }
                        }
                        formerView.findViewById(R.id.item_delete).setVisibility(View.INVISIBLE);
                    }
                    formerView=v;
                }else if(event.getAction()== MotionEvent.ACTION_UP){
                    ux=event.getX();
                    // An ACTION_UP more than 30 px from the ACTION_DOWN counts as a swipe. For
                    // example, x=100 and ux=40 differ by 60, so the delete button is shown and the
                    // event is consumed. A shorter touch falls through to the click.
                    if (v.findViewById(R.id.item_delete)!=null && Math.abs(x-ux)>30) {//弹起事件
                        v.findViewById(R.id.item_delete).setVisibility(View.VISIBLE);
                        //此处的监听机制限定了当滑动一段距离之后弹起item,手指此时触碰屏幕,该状态不应该自动消失
                        disableDeleteBtn=true;
                        canClick=false;
                        return true;
                    }

                }else if(event.getAction()== MotionEvent.ACTION_MOVE){//移动事件
                    // Any move hides the button and consumes the event, so the reveal is decided
                    // only at ACTION_UP.
                    v.findViewById(R.id.item_delete).setVisibility(View.INVISIBLE);
                    return true;
                }


                // Returning false lets the view's own handling run, which is what fires onClick
                // for a plain tap.
                return false;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first click after a swipe only clears the flag.
                if(!canClick){
                    canClick=true;
                }
                else {

                    // Opens a rename dialog with an edit field filled with the current name. The
                    // department's id is captured for the update call.
                    final EditText et = new EditText(context);
                    String departmentName= listItems.get(position).get("departmentName");
                    final String departmentID = listItems.get(position).get("departmentID");
                    et.setText(departmentName);
                    if(view.findViewById(R.id.item_delete).getVisibility()==View.VISIBLE){
                        view.findViewById(R.id.item_delete).setVisibility(View.INVISIBLE);
                    }
                    new AlertDialog.Builder(context).setTitle("修改部门名称")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String input = et.getText().toString();
                                    // An empty name is rejected with a toast, and no request is
                                    // sent.
                                    if (input.equals("")) {
                                        Toast.makeText(context, "部门名称不能为空！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // On success, the adapter redraws at once and again once
                                        // the reloaded department list replaces listItems.
                                        DataController.onUpdateDepartment(departmentID, input, new DataController.UpdateDepartmentCallBack() {
                                            @Override
                                            public void onUpdateDepartment(boolean success) {
                                                if (success) {
                                                    //刷新listview
                                                    String companyID = DataController.getAccount("companyID", context);
                                                    DataController.onListDepartment(companyID, new DataController.ListDepartmentCallBack() {
                                                        @Override
                                                        public void onListDepartment(List<HashMap<String, String>> list) {
                                                            listItems = list;
                                                            DepartmentAdapter.this.toRefresh();
                                                            Toast.makeText(context, "更新成功！", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                    DepartmentAdapter.this.toRefresh();
                                                } else {
                                                    Toast.makeText(context, "部门名称更新失败，请重试！", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                                    }
                                }
                            }).setNegativeButton("取消",
                            null).show();
                }

            }
        });

        convertView.findViewById(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletes the department at this row's position, as captured at the last bind.
                String departmentID=listItems.get(position).get("departmentID");
                DataController.onDeleteDepartment(departmentID, new DataController.DeleteDepartmentCallBack() {
                    @Override
                    public void onDeleteDepartment(boolean success) {
                        if(success){
                            view.findViewById(R.id.item_delete).setVisibility(View.INVISIBLE);
                            String companyID=DataController.getAccount("companyID",context);
                            //刷新listview
                            DataController.onListDepartment(companyID, new DataController.ListDepartmentCallBack() {
                                @Override
                                public void onListDepartment(List<HashMap<String, String>> list) {
                                    // Removes this position's staff list before swapping in the
                                    // reloaded departments, which keeps the counts aligned with
                                    // listItems by position.
                                    contactList.remove(position);
                                    listItems=list;
                                    DepartmentAdapter.this.toRefresh();
                                    Toast.makeText(context,"删除成功！",Toast.LENGTH_SHORT).show();
                                }
                            });
                            DepartmentAdapter.this.toRefresh();
                        }else{
                            // On failure, the toast asks the user to remove the department's staff
                            // before deleting it.
                            Toast.makeText(context,"请将该部门里的员工移除再删除!",Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
        return convertView;
    }
}
