package app.security.antivirus.manager

/** scanInstalledApps 的可选监听（结果经 getScanResults 读取，不经此回调） */
interface ScanListener
