/*
 * Lists the user's like packages, one row each with preview, name, description, VIP badge and
 * apply or delete controls. Which controls show depends on three things: whether the package is in
 * use, whether its id is 1, and the editing flag set through setEditing. Apply taps hand the whole
 * list and the chosen package to LikePkgManager.setInUseLikePkg, redraw the rows and broadcast the
 * id. Delete taps drop the package from the list, ask the fragment to refresh its bottom bar and
 * tell the manager. Tapping a row outside editing opens LikePkgDetailFragment for that package.
 */
package com.meltavex.camera.android.ui.emotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.like.type.LikePkg;
import com.meltavex.camera.android.like.type.LikePkgManager;
import com.meltavex.camera.android.setting.SkinListAdapter;
import com.meltavex.camera.android.ui.emotion.common.MyLikeEmotionSkinFragment;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyLikePkgAdapter extends BaseAdapter
{
  /**
   * The same list instance lives for the adapter's lifetime: setData clears and refills it, so a
   * list obtained from getPkgs sees later changes.
   */
  List<LikePkg> pkgs = new ArrayList<LikePkg>();
  Context mContext;
  private boolean editing;
  MyLikeEmotionSkinFragment fragment;

  public MyLikePkgAdapter(Context context, MyLikeEmotionSkinFragment fragment)
  {
    this.mContext = context;
    this.fragment = fragment;
  }

  /**
   * Clears inUse on every package locally and redraws before telling the manager, so no row keeps
   * the applied label.
   */
  public final void enterRandomMode()
  {
    Iterator<LikePkg> iterator = this.pkgs.iterator();
    while (iterator.hasNext())
      iterator.next().inUse = false;
    notifyDataSetChanged();
    LikePkgManager.enterRandomMode();
  }

  public final List<LikePkg> getPkgs()
  {
    return this.pkgs;
  }

  @Override
  public int getCount()
  {
    return this.pkgs.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.pkgs.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SkinListAdapter.ViewHolder holder;
    if (convertView == null)
    {
      holder = new SkinListAdapter.ViewHolder();
      convertView = View.inflate(this.mContext, 2130969027, null);
      holder.previewImage = ((AutoAttachRecyclingImageView)convertView.findViewById(2131626099));
      holder.nameView = ((TextView)convertView.findViewById(2131626100));
      holder.versionView = ((TextView)convertView.findViewById(2131626102));
      holder.checkBadge = ((ImageView)convertView.findViewById(2131626101));
      holder.applyButton = ((TextView)convertView.findViewById(2131626104));
      holder.appliedLabel = ((TextView)convertView.findViewById(2131626105));
      holder.deleteButton = ((TextView)convertView.findViewById(2131626106));
      holder.divider = convertView.findViewById(2131625133);
      holder.bottomBar = ((LinearLayout)convertView.findViewById(2131626079));
      // The id keeps the creation position, which the check below compares against to clear a
      // stale preview when the row is reused elsewhere.
      convertView.setId(position);
      convertView.setTag(holder);
    }
    else
    {
      holder = (SkinListAdapter.ViewHolder)convertView.getTag();
    }
    if (position != convertView.getId())
      holder.previewImage.setImageBitmap(null);
    final LikePkg pkg = (LikePkg)getItem(position);
    holder.previewImage.loadImage(pkg.thumbUrl);
    holder.nameView.setText(pkg.name);
    // the package with id 1 is the built-in default one
    if (pkg.id == 1)
    {
      holder.versionView.setVisibility(View.GONE);
    }
    else
    {
      holder.versionView.setVisibility(View.VISIBLE);
      holder.versionView.setText(LikePkgManager.buildPkgDescription(pkg));
    }
    // 0 and 8 are VISIBLE and GONE: the badge shows only for VIP-only packages.
    holder.checkBadge.setVisibility(pkg.vipOnly ? 0 : 8);
    // An in-use row shows just the applied label, with no apply or delete button.
    if (pkg.inUse)
    {
      holder.appliedLabel.setVisibility(View.VISIBLE);
      holder.applyButton.setVisibility(View.GONE);
      holder.deleteButton.setVisibility(View.GONE);
    }
    else if (pkg.id == 1)
    {
      // The default package never gets a delete button; in editing mode it shows no button at all.
      if (this.editing)
      {
        holder.appliedLabel.setVisibility(View.GONE);
        holder.applyButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
      }
      else
      {
        holder.appliedLabel.setVisibility(View.GONE);
        holder.applyButton.setVisibility(View.VISIBLE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.applyButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // The whole list and the chosen package go to the manager, then the redraw shows the
            // new in-use state.
            LikePkgManager.setInUseLikePkg(MyLikePkgAdapter.this.pkgs, pkg);
            MyLikePkgAdapter.this.notifyDataSetChanged();
            LikePkgManager.sendSetBroadcast(pkg.id);
            LikePkgManager.setInUsePkg(pkg);
          }
        });
      }
    }
    else
    {
      holder.appliedLabel.setVisibility(View.GONE);
      if (this.editing)
      {
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.applyButton.setVisibility(View.GONE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // The row leaves the local list and the screen first, the fragment's bottom bar is
            // refreshed, and only then is the broadcast sent and the package deleted through the
            // manager.
            MyLikePkgAdapter.this.pkgs.remove(pkg);
            MyLikePkgAdapter.this.notifyDataSetChanged();
            MyLikePkgAdapter.this.fragment.updateBottomBar();
            LikePkgManager.sendDeleteBroadcast(pkg.id);
            LikePkgManager.deleteLikePkg(pkg, true);
          }
        });
      }
      else
      {
        holder.deleteButton.setVisibility(View.GONE);
        holder.applyButton.setVisibility(View.VISIBLE);
        holder.applyButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            // Same use-limit check as the detail screen: a limited package with nothing left only
            // shows a toast.
            if ((pkg.limitCountEnabled) && (pkg.limitCountLeft <= 0))
            {
              Methods.showToast(2131428390, false);
              return;
            }
            LikePkgManager.setInUseLikePkg(MyLikePkgAdapter.this.pkgs, pkg);
            MyLikePkgAdapter.this.notifyDataSetChanged();
            LikePkgManager.setInUsePkg(pkg);
            LikePkgManager.sendSetBroadcast(pkg.id);
          }
        });
      }
    }
    // Rows open the detail screen only outside editing and never for the default package; other
    // rows are made not clickable.
    if (!this.editing && pkg.id != 1)
    {
      convertView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          LikePkgDetailFragment.open(MyLikePkgAdapter.this.mContext, pkg);
        }
      });
    }
    else
    {
      convertView.setClickable(false);
    }
    return convertView;
  }

  /**
   * Redraws at once so every row switches between apply and delete controls.
   */
  public final void setEditing(boolean editing)
  {
    this.editing = editing;
    notifyDataSetChanged();
  }

  public final void setData(List<LikePkg> list)
  {
    this.pkgs.clear();
    this.pkgs.addAll(list);
    notifyDataSetChanged();
  }

  /**
   * Stops at the first package with a matching id; with no match nothing changes and no redraw
   * happens.
   */
  public final void setInUseById(int id)
  {
    Iterator<LikePkg> iterator = this.pkgs.iterator();
    while (iterator.hasNext())
    {
      LikePkg pkg = iterator.next();
      if (pkg.id != id)
        continue;
      LikePkgManager.setInUseLikePkg(this.pkgs, pkg);
      notifyDataSetChanged();
      break;
    }
  }
}
