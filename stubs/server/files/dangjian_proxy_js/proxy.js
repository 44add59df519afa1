/* Stand-in for the app's servers (a server that can't be had here), written from the app's calls. Script injected into pages opened by DangjianWebViewActivity: dangjian_init() opens links in a new screen through the "dj" bridge. */
function dangjian_init() {
  if (!window.dj) {
    return;
  }
  var links = document.getElementsByTagName("a");
  for (var i = 0; i < links.length; i++) {
    links[i].onclick = function () {
      window.dj.startNewActivity(this.innerText || document.title, this.href, "true");
      return false;
    };
  }
}
