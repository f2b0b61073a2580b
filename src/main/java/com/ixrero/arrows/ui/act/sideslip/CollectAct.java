/*
 * Empty activity with no behavior beyond AppCompatActivity's defaults.
 */
package com.ixrero.arrows.ui.act.sideslip;

import androidx.appcompat.app.AppCompatActivity;

public class CollectAct extends AppCompatActivity {
}
