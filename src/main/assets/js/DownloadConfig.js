// Laya plug-in download configuration, read by layabox.util.JsConfig. One entry per plug-in name.
// versionUrl answers the id, version, size and zipurl of the plug-in; the zip holds the files in fileList.
var DownloadConfig = {
    "GamePlugin": {
        "pluginName": "GamePlugin",
        "reflectClass": "org.layabox.runtime.LayaGamePlugin",
        "initJar": "LayaGamePlugin.jar",
        "loadingInfo": "正在加载laya引擎，请稍后...",
        "versionUrl": "https://www.game-portal.example/laya/GamePlugin/version.json",
        "fileList": ["LayaGamePlugin.jar"]
    }
};
