/*
 * Room entity for a branch, keyed by int Id, holding contact details, printing header and trailer
 * texts and images, and a Location. DIFF_CALLBACK identifies items by Id and judges content
 * through equals. equals checks Id, Name and the four printing fields, so changes to the address,
 * flags or Location alone do not count as changed content. toString shows Name.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zalvador.pos.dataservices.backoffice.models.Location;

@Entity
public class Branch {

    @NonNull
    @PrimaryKey
    public int Id;
    public boolean IsOnline;
    public boolean IsAndroidPos;
    public boolean WriteTheRestOfTheOrderInKitchenTicket;
    public String CocNumber;
    public String Name;
    public String Address;
    public String PostalCode;
    public String City;
    public String WebSiteUrl;
    public String ContactName;
    public String Phone;
    public String MobilePhone;
    public String Email;
    public String Country;
    public String LocationInfo;
    public String ShippingFeePluRandom;
    public String CompanyName;
    public String PrintingHeader;
    public String PrintingHeaderImageUrl;
    public String PrintingTrailer;
    public String PrintingTrailerImageUrl;
    public Location Location;

    public static DiffUtil.ItemCallback<Branch> DIFF_CALLBACK = new DiffUtil.ItemCallback<Branch>() {
        @Override
        public boolean areItemsTheSame(Branch oldItem, Branch newItem) {
            // Items are the same branch when their Ids match, whatever their other fields hold.
            return oldItem.Id == newItem.Id;
        }

        @Override
        public boolean areContentsTheSame(Branch oldItem, Branch newItem) {
            return oldItem.equals(newItem);
        }
    };

    @NonNull
    @Override
    public String toString() {
        return Name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Branch branch = (Branch)obj;
        // Name is compared by calling equals on this object's value, so this.Name must be non-null
        // here.
        if (this.Id == branch.Id && this.Name.equals(branch.Name)) {
            // Each printing field matches when both values are null or both strings are equal. For
            // example, null against "" does not match and returns false.
            if (this.PrintingHeader == null) {
                if (branch.PrintingHeader != null)
                    return false;
            } else if (!this.PrintingHeader.equals(branch.PrintingHeader))
                return false;
            if (this.PrintingHeaderImageUrl == null) {
                if (branch.PrintingHeaderImageUrl != null)
                    return false;
            } else if (!this.PrintingHeaderImageUrl.equals(branch.PrintingHeaderImageUrl))
                return false;
            if (this.PrintingTrailer == null) {
                if (branch.PrintingTrailer != null)
                    return false;
            } else if (!this.PrintingTrailer.equals(branch.PrintingTrailer))
                return false;
            if (this.PrintingTrailerImageUrl == null) {
                if (branch.PrintingTrailerImageUrl != null)
                    return false;
            } else if (!this.PrintingTrailerImageUrl.equals(branch.PrintingTrailerImageUrl))
                return false;
            // All four printing fields matched after Id and Name.
            return true;
        }
        // Reached when Id or Name differs.
        return false;
    }
}
