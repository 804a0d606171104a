// Stand-in for Google Fit's FitnessOptions: the data types asked for (no scopes are ever granted).
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    private FitnessOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        // Always empty because the added data types are dropped, whereas Google Fit's options
        // imply a scope for each.
        return new ArrayList<>();
    }

    public static final class Builder {
        public Builder addDataType(DataType type) {
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions();
        }
    }
}
