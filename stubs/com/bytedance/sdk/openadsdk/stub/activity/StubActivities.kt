// Stand-ins for the Pangle ad SDK's stub activities, for running under Robolectric/JVM: plain activities,
// only their classes are used (left out of AutoSize adaptation).
package com.bytedance.sdk.openadsdk.stub.activity

import android.app.Activity

class Stub_Activity : Activity()
class Stub_SingleTask_Activity : Activity()
class Stub_SingleTask_Activity_T : Activity()
class Stub_Standard_Activity : Activity()
class Stub_Standard_Activity_T : Activity()
class Stub_Standard_Landscape_Activity : Activity()
class Stub_Standard_Portrait_Activity : Activity()
